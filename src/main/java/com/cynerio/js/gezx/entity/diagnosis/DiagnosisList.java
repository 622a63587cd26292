package com.cynerio.js.gezx.entity.diagnosis;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.diagnosis.holder.DiagnosisListHolder;
import com.tzj.recyclerview.entity.BaseViewType;

/**
 * One consultation (type "1", 会诊) or referral (type "2", 转诊) invitation as the current doctor
 * sees it. isMine: "1" the current doctor sent it, "2" it was sent to them. The doc* fields and
 * phone describe the other doctor (the invitee on the "1" side, the inviter on the "2" side).
 * status: "0" waiting for an answer, "1" accepted (会诊), "2" accepted (转诊), "3" refused - the
 * values GeDiagnosisUpdate sends.
 */
public class DiagnosisList extends BaseViewType {

    private String diagnosisId;
    private String type;
    private String isMine;
    private String status;
    private String docName;
    private String docImg;
    private String docHospital;
    private String phone;
    private String patientId;
    private String patientName;
    private String crtTime;

    public DiagnosisList() {
        setLayoutId(R.layout.item_diagnosis_list);
        setAClass(DiagnosisListHolder.class);
    }

    public String getDiagnosisId() {
        return diagnosisId;
    }

    public void setDiagnosisId(String diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsMine() {
        return isMine;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getDocHospital() {
        return docHospital;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }
}
