/*
 * Request that accepts or rejects a diagnosis invitation by id.
 */
package com.cynerio.js.gezx.api.geDiagnosis;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.tzj.http.callback.IHttpCallBack;

public class GeDiagnosisUpdate extends GeBaseHttp {

    public String diagnosisId;
    public String status;//1:已接受0:拒绝

    /**
     * Delegates unchanged, so GeBaseHttp still refreshes the session id before sending.
     */
    @Override
    public void post(IHttpCallBack cb) {
        super.post(cb);
    }

    public GeDiagnosisUpdate(){

    }

    public GeDiagnosisUpdate(String diagnosisId,String status){
        this.diagnosisId = diagnosisId;
        this.status = status;
    }
}
