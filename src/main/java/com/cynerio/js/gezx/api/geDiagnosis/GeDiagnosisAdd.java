/*
 * Request that invites a doctor or expert to consult on a patient.
 */
package com.cynerio.js.gezx.api.geDiagnosis;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GeDiagnosisAdd extends GeBaseHttp {

    public String ConsultDocId;//被邀请医生id
    public String patientId;//患者ID
    public String type;//邀请类型1:医生2:专家
}
