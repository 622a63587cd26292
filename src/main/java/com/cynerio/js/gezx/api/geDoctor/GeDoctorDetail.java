/*
 * Request for one doctor's profile together with a page of their courseware. Rsp returns the
 * favourite status, a DocInfo that extends DocList with a registration time, the page of
 * KeJianInfo items, and a total count as a string.
 */
package com.cynerio.js.gezx.api.geDoctor;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.entity.kejian.KeJianList;

import java.util.List;

public class GeDoctorDetail extends GeBaseHttp {
    public String docId;
    public String pageNo;
    public String pageSize;

    public GeDoctorDetail(){

    }

    /**
     * All three values are stored as given; this class has no default page size, so after the
     * no-arg constructor pageNo and pageSize are null.
     */
    public GeDoctorDetail(String docId,String pageNo,String pageSize){
        this.docId = docId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }


    public static class Rsp{
        /**
         * Reads as not favourited when the reply sets no value.
         */
        private String collectStatus = "0";//0:未收藏1:已收藏
        private DocInfo docInfo;
        /**
         * Starts null, not empty, so getResultlist returns null when the reply carries no list.
         */
        private List<KeJianInfo> resultlist;
        private String totals;

        public String getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(String collectStatus) {
            this.collectStatus = collectStatus;
        }

        public DocInfo getDocInfo() {
            return docInfo;
        }

        public void setDocInfo(DocInfo docInfo) {
            this.docInfo = docInfo;
        }

        public List<KeJianInfo> getResultlist() {
            return resultlist;
        }

        public void setResultlist(List<KeJianInfo> resultlist) {
            this.resultlist = resultlist;
        }

        public String getTotals() {
            return totals;
        }

        public void setTotals(String totals) {
            this.totals = totals;
        }

        public static class DocInfo extends DocList{
            private String crtTime;//注册时间

            public String getCrtTime() {
                return crtTime;
            }

            public void setCrtTime(String crtTime) {
                this.crtTime = crtTime;
            }
        }

        /**
         * Adds nothing to KeJianList and only gives the list its own element type.
         */
        public static class KeJianInfo extends KeJianList{

        }
    }
}
