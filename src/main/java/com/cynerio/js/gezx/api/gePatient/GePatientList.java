/*
 * Pairs a GeBaseHttp subclass holding name, pageNo and pageSize with a nested Rsp that wraps a
 * list of PatientList entries.
 */
package com.cynerio.js.gezx.api.gePatient;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.patient.PatientList;

import java.util.ArrayList;
import java.util.List;

public class GePatientList extends GeBaseHttp {

    public GePatientList(){}
    /**
     * Sets only pageNo; name stays null and pageSize stays "10".
     */
    public GePatientList(String pageNo){this.pageNo = pageNo;}

    public String name;
    public String pageNo;
    public String pageSize = "10";

    public static class Rsp{
        /**
         * Begins as an empty list, so getResultList is non-null unless setResultList stores null.
         */
        private List<PatientList> resultList = new ArrayList<>();

        public List<PatientList> getResultList() {
            return resultList;
        }

        public void setResultList(List<PatientList> resultList) {
            this.resultList = resultList;
        }
    }
}
