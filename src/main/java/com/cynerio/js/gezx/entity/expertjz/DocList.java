/*
 * Doctor record filled from the fastjson reply and shown through DocListHolder. The constructor
 * fixes its layout and holder, so every parsed doctor renders the same way. The two display
 * fields, hideRight and colorName, are skipped by JSON in both directions, so lists set them after
 * parsing. Java serialization carries the record through an Intent extra. colorName is transient
 * there, so after the trip it is null and the holder falls back to the plain name, while hideRight
 * survives.
 */
package com.cynerio.js.gezx.entity.expertjz;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.expertjz.holder.DocListHolder;
import com.tzj.recyclerview.entity.BaseViewType;

import java.io.Serializable;

/**
 * One doctor. Serializable because a chosen doctor travels back as the "info" extra of
 * AddDocActivity's result.
 */
public class DocList extends BaseViewType implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized extra readable across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String docId;
    private String name;
    private String img;
    private String docTitle;
    private String hospital;
    private String department;
    private String education;
    private String docIdNo;
    private String phone;

    /** Set by the lists that need it, never read from JSON. */
    @JSONField(serialize = false, deserialize = false)
    private boolean hideRight;
    /**
     * transient keeps Java serialization from writing this CharSequence, whose highlighted form
     * may not be serializable. A DocList read back from an extra therefore has colorName null.
     */
    @JSONField(serialize = false, deserialize = false)
    private transient CharSequence colorName;

    /**
     * Setting the layout and holder here means a list can mix DocList rows with other item types
     * without registering a view type for them.
     */
    public DocList() {
        setLayoutId(R.layout.item_doc_list);
        setAClass(DocListHolder.class);
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getDocIdNo() {
        return docIdNo;
    }

    public void setDocIdNo(String docIdNo) {
        this.docIdNo = docIdNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isHideRight() {
        return hideRight;
    }

    public void setHideRight(boolean hideRight) {
        this.hideRight = hideRight;
    }

    public CharSequence getColorName() {
        return colorName;
    }

    public void setColorName(CharSequence colorName) {
        this.colorName = colorName;
    }
}
