/*
 * Holds a patientId and the patient fields to update on a GeBaseHttp subclass. setIndex copies one
 * KeyValueInfo value into the field at a given position and records that position, which getIndex
 * then returns.
 */
package com.cynerio.js.gezx.api.gePatient;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class GePatientUpdate extends GeBaseHttp {

    public GePatientUpdate(){}
    public GePatientUpdate(String patientId){this.patientId = patientId;}

    public String patientId;
    public String name;
    public String sex;
    public String phone;
    public String hospital;
    public String diagnosis;
    public String patDescription;
    /**
     * -1 means setIndex has not run. After any call it holds the last index passed, even one
     * outside 0 to 5 that changed no field.
     */
    private int index = -1;
    public List<ImageUrl> imgs = new ArrayList<>();

    /**
     * Uses the same mapping as the insert form, 0 name through 5 patDescription. index is recorded
     * before the switch, so a null info throws NullPointerException only for indexes 0 to 5, and
     * only after index has already changed.
     */
    public void setIndex(int index, KeyValueInfo info){
        this.index = index;
        switch (index){
            case 0:
                name = info.getValue();
                break;
            case 1:
                sex = info.getValue();
                break;
            case 2:
                phone = info.getValue();
                break;
            case 3:
                hospital = info.getValue();
                break;
            case 4:
                diagnosis = info.getValue();
                break;
            case 5:
                patDescription = info.getValue();
                break;
        }
    }

    public int getIndex() {
        return index;
    }
}
