package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page banners; the request has no fields of its own.
 */
public class GeBannerList extends GeBaseHttp {

    public static class Rsp {
        /**
         * Starts empty, so a reply without it reads as no banners.
         */
        private List<BannerList> resultList = new ArrayList<>();

        public List<BannerList> getResultList() {
            return resultList;
        }

        public void setResultList(List<BannerList> resultList) {
            this.resultList = resultList;
        }

        /**
         * One banner picture; bannerId opens it through GeBannerDetail.
         */
        public static class BannerList {
            private String bannerId;
            private String picUrl;

            public String getBannerId() {
                return bannerId;
            }

            public void setBannerId(String bannerId) {
                this.bannerId = bannerId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
