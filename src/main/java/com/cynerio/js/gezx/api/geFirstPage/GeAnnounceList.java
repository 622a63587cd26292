package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcements shown in the home page ticker; the request has no fields of its own.
 */
public class GeAnnounceList extends GeBaseHttp {

    public static class Rsp {
        /**
         * Starts empty, so a reply without it reads as no announcements.
         */
        private List<AnnounceList> resultList = new ArrayList<>();

        public List<AnnounceList> getResultList() {
            return resultList;
        }

        public void setResultList(List<AnnounceList> resultList) {
            this.resultList = resultList;
        }

        /**
         * One ticker line; announceId opens it through GeAnnounceDetail.
         */
        public static class AnnounceList {
            private String announceId;
            private String title;

            public String getAnnounceId() {
                return announceId;
            }

            public void setAnnounceId(String announceId) {
                this.announceId = announceId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
