/*
 * Pairs a GeBaseHttp subclass holding one public announceId, set by the one-argument constructor
 * or assigned directly, with a nested Rsp that extends FirstPageBaseDetail.
 */
package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.firstpage.FirstPageBaseDetail;

public class GeAnnounceDetail extends GeBaseHttp {

    public GeAnnounceDetail(){}

    public GeAnnounceDetail(String announceId){
        this.announceId = announceId;
    }

    public String announceId;

    public static class Rsp extends FirstPageBaseDetail {

        /**
         * This announceId is separate from the outer class's field, so setting one never changes
         * the other.
         */
        private String announceId;

        public String getAnnounceId() {
            return announceId;
        }

        public void setAnnounceId(String announceId) {
            this.announceId = announceId;
        }

    }
}
