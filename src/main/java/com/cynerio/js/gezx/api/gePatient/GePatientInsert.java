package com.cynerio.js.gezx.api.gePatient;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class GePatientInsert extends GeBaseHttp {

    public String name;
    public String sex;
    public String phone;
    public String hospital;
    public String diagnosis;
    public String patDescription;
    public List<ImageUrl> imgs = new ArrayList<>();

    /**
     * Copies one form value by position: 0 name, 1 sex, 2 phone, 3 hospital, 4 diagnosis, 5
     * patDescription. Any other index is ignored. A non-String value throws ClassCastException, a
     * null value clears the field, and a null info throws NullPointerException.
     */
    public void setIndex(int index, KeyValueInfo info){
        switch (index){
            case 0:
                name = (String) info.getValue();
                break;
            case 1:
                sex = (String) info.getValue();
                break;
            case 2:
                phone = (String) info.getValue();
                break;
            case 3:
                hospital = (String) info.getValue();
                break;
            case 4:
                diagnosis = (String) info.getValue();
                break;
            case 5:
                patDescription = (String) info.getValue();
                break;
        }
    }

    /**
     * imgs is left out of this text.
     */
    @Override
    public String toString() {
        return "GePatientInsert{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", phone='" + phone + '\'' +
                ", hospital='" + hospital + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", patDescription='" + patDescription + '\'' +
                '}';
    }
}
