/*
 * Identifies one patient by patientId on a GeBaseHttp subclass, with a nested Rsp that extends
 * PatientList and overrides its image accessors.
 */
package com.cynerio.js.gezx.api.gePatient;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.patient.PatientList;

import java.util.ArrayList;
import java.util.List;

public class GetGePatient extends GeBaseHttp {

    public GetGePatient(){}
    public GetGePatient(String patientId){
        this.patientId = patientId;
    }

    public String patientId;

    public static class Rsp extends PatientList{

        /**
         * Both imgs accessors are overridden to use this field. It starts as an empty list, so
         * getImgs is non-null until setImgs stores null.
         */
        private List<ImageUrl> imgs = new ArrayList<>();

        @Override
        public List<ImageUrl> getImgs() {
            return imgs;
        }

        @Override
        public void setImgs(List<ImageUrl> imgs) {
            this.imgs = imgs;
        }
    }
}
