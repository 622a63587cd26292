/*
 * A patient row filled from server replies, plus two client-only fields excluded from JSON by
 * @JSONField. The constructor ties every instance to item_patient_list and PatientListHolder,
 * which reads the getters when it binds.
 */
package com.cynerio.js.gezx.entity.patient;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.patient.holder.PatientListHolder;
import com.tzj.recyclerview.entity.BaseViewType;

import java.util.List;

/**
 * One patient of the current doctor. sex: "0" 男, "1" 女.
 */
public class PatientList extends BaseViewType {

    private String patientId;
    private String name;
    /**
     * PatientListHolder shows any value other than "0" or "1" as an empty sex label.
     */
    private String sex;
    private String phone;
    private String hospital;
    private String diagnosis;
    /**
     * PatientListHolder does not display this field.
     */
    private String patDescription;
    private String crtTime;
    /**
     * Has no initial value, unlike KeJianDetail's imgs, so it stays null when a reply has no
     * images. Readers must check for null, as BuildConsultationActivity.loadPatient does.
     */
    private List<ImageUrl> imgs;

    /** Set by the lists that need it, never read from JSON. */
    @JSONField(serialize = false, deserialize = false)
    private boolean hideRight;
    @JSONField(serialize = false, deserialize = false)
    private CharSequence colorName;

    /**
     * Runs for every instance, so each patient row gets this layout and holder without further
     * setup.
     */
    public PatientList() {
        setLayoutId(R.layout.item_patient_list);
        setAClass(PatientListHolder.class);
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getPatDescription() {
        return patDescription;
    }

    public void setPatDescription(String patDescription) {
        this.patDescription = patDescription;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public List<ImageUrl> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageUrl> imgs) {
        this.imgs = imgs;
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
