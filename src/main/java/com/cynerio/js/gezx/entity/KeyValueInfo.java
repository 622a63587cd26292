package com.cynerio.js.gezx.entity;

import com.tzj.recyclerview.entity.BaseViewType;

/**
 * One labelled form value (a form row, an upload slot). The value is text: a typed entry, a
 * code such as the sex "0"/"1", or an uploaded image id.
 * It is a BaseViewType so that form rows (PatientDetailInfo) can carry their own layout; rows
 * that set none use the layout the list registers with setViewType.
 */
public class KeyValueInfo extends BaseViewType {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
