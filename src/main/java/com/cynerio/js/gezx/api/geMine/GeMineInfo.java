/*
 * Carries a page number and page size, both required by the only constructor, on a GeBaseHttp
 * subclass. The nested Rsp groups a totals string, a list of KeJianInfo entries and a single
 * DocEntity. KeJianInfo is an empty subclass of KeJianList. DocEntity extends DocList with six
 * String fields that default to the empty string.
 */
package com.cynerio.js.gezx.api.geMine;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.entity.kejian.KeJianList;

import java.util.List;

public class GeMineInfo extends GeBaseHttp {

    public String pageNo;
    public String pageSize;

    /**
     * The only constructor, so every instance receives both values; null arguments are stored as
     * given.
     */
    public GeMineInfo(String pageNo,String pageSize){
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public static class Rsp{


        /**
         * Held as a String, not a number, and kept apart from the size of resultlist; nothing here
         * checks that the two agree.
         */
        private String totals;
        /**
         * Has no initial value, so getResultlist returns null until setResultlist runs; note the
         * spelling resultlist, not resultList as in the other classes here.
         */
        private List<KeJianInfo> resultlist;
        private DocEntity docEntity;

        public String getTotals() {
            return totals;
        }

        public void setTotals(String totals) {
            this.totals = totals;
        }

        public List<KeJianInfo> getResultlist() {
            return resultlist;
        }

        public void setResultlist(List<KeJianInfo> resultlist) {
            this.resultlist = resultlist;
        }

        public DocEntity getDocEntity() {
            return docEntity;
        }

        public void setDocEntity(DocEntity docEntity) {
            this.docEntity = docEntity;
        }

        /**
         * Adds nothing to KeJianList; it only gives the list element a type nested under Rsp.
         */
        public static class KeJianInfo extends KeJianList{

        }

        public static class DocEntity extends DocList{
            /**
             * Every DocEntity field starts as "", so its getters return an empty string rather
             * than null until a setter stores null.
             */
            private String authenticateStatus = "";
            private String collectionCount = "";
            private String diagnosis1Count = "";
            private String diagnosis2Count = "";
            private String patientCount = "";
            private String crtTime = "";

            public String getAuthenticateStatus() {
                return authenticateStatus;
            }

            public void setAuthenticateStatus(String authenticateStatus) {
                this.authenticateStatus = authenticateStatus;
            }

            public String getCollectionCount() {
                return collectionCount;
            }

            public void setCollectionCount(String collectionCount) {
                this.collectionCount = collectionCount;
            }

            public String getDiagnosis1Count() {
                return diagnosis1Count;
            }

            public void setDiagnosis1Count(String diagnosis1Count) {
                this.diagnosis1Count = diagnosis1Count;
            }

            public String getDiagnosis2Count() {
                return diagnosis2Count;
            }

            public void setDiagnosis2Count(String diagnosis2Count) {
                this.diagnosis2Count = diagnosis2Count;
            }

            public String getPatientCount() {
                return patientCount;
            }

            public void setPatientCount(String patientCount) {
                this.patientCount = patientCount;
            }

            public String getCrtTime() {
                return crtTime;
            }

            public void setCrtTime(String crtTime) {
                this.crtTime = crtTime;
            }

        }

    }
}
