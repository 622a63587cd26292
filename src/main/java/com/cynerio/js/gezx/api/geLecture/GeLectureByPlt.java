package com.cynerio.js.gezx.api.geLecture;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;

/**
 * Request for one lecture, keyed by lectureId (null until assigned).
 */
public class GeLectureByPlt extends GeBaseHttp {

    public String lectureId;

    /**
     * The list fields plus the video url, the introduction, the counts and the current doctor's
     * collect/like state ("1" = yes). Counts are text.
     */
    public static class Rsp extends ExpertJZList {

        private String url;
        private String introduce;
        private String collectionCount;
        private String pointsCount;
        /**
         * Read as not collected / not liked unless the reply says otherwise.
         */
        private String collectionByDoc = "0";
        private String pointsByDoc = "0";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(String collectionCount) {
            this.collectionCount = collectionCount;
        }

        public String getPointsCount() {
            return pointsCount;
        }

        public void setPointsCount(String pointsCount) {
            this.pointsCount = pointsCount;
        }

        public String getCollectionByDoc() {
            return collectionByDoc;
        }

        public void setCollectionByDoc(String collectionByDoc) {
            this.collectionByDoc = collectionByDoc;
        }

        public String getPointsByDoc() {
            return pointsByDoc;
        }

        public void setPointsByDoc(String pointsByDoc) {
            this.pointsByDoc = pointsByDoc;
        }
    }
}
