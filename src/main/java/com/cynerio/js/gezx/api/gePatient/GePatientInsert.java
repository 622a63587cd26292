/*
 * Collects patient form values into public String fields on a GeBaseHttp subclass, along with a
 * list of ImageUrl entries. Fields are filled either directly or by position through setIndex.
 * toString prints the six text fields but leaves imgs out.
 */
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
    /**
     * Starts empty rather than null, so images can be added without first creating the list; it is
     * not shown by toString.
     */
    public List<ImageUrl> imgs = new ArrayList<>();

    /**
     * Copies one form value by position: 0 name, 1 sex, 2 phone, 3 hospital, 4 diagnosis, 5
     * patDescription. Any other index is ignored. A null value clears the field, and a null info
     * throws NullPointerException.
     */
    public void setIndex(int index, KeyValueInfo info){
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

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, as in name='null', so it cannot
        // be told apart from a field holding that literal text.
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
