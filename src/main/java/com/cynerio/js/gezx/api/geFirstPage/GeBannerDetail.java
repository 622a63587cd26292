package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.firstpage.FirstPageBaseDetail;

/**
 * Request for one banner, keyed by bannerId.
 */
public class GeBannerDetail extends GeBaseHttp {

    public GeBannerDetail(){}

    public GeBannerDetail(String bannerId){
        this.bannerId = bannerId;
    }

    public String bannerId;

    /**
     * type "1": the banner is an outside page at contentUrl; any other type: the shared title,
     * time and HTML content are shown inline.
     */
    public static class Rsp extends FirstPageBaseDetail {

        private String bannerId;
        private String type;
        private String contentUrl;

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }
}
