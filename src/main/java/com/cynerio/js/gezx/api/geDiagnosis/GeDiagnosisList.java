/*
 * Paged request that lists invitation records or consultations, chosen by type and filtered by
 * isMine. Its Rsp wraps DiagnosisList items.
 */
package com.cynerio.js.gezx.api.geDiagnosis;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;

import java.util.ArrayList;
import java.util.List;

public class GeDiagnosisList extends GeBaseHttp {

    /**
     * Defaults to page 1 of 10 items; neither constructor changes these, so later pages need
     * pageNo set directly.
     */
    public String pageNo = "1";//当前页码
    public String pageSize = "10";//每页个数
    public String type;//1:邀请记录2:会诊列表
    public String isMine;//是否我发起

    public GeDiagnosisList(){}

    public GeDiagnosisList(String type,String isMine){
        this.type = type;
        this.isMine = isMine;
    }

    public static class Rsp{
        private List<DiagnosisList> resultList = new ArrayList<>();

        public List<DiagnosisList> getResultList() {
            return resultList;
        }

        public void setResultList(List<DiagnosisList> resultList) {
            this.resultList = resultList;
        }
    }
}
