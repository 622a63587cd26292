/*
 * Pairs a GeBaseHttp subclass holding a public articleId with a nested Rsp that extends
 * FirstPageBaseDetail. Rsp adds six String properties, each with a plain getter and setter and
 * none with a default value.
 */
package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.firstpage.FirstPageBaseDetail;

public class GeArticleDetail extends GeBaseHttp {

    public GeArticleDetail(){}

    public GeArticleDetail(String articleId){
        this.articleId = articleId;
    }

    /**
     * Stays null when the no-argument constructor is used, until it is assigned.
     */
    public String articleId;

    public static class Rsp extends FirstPageBaseDetail {

        /**
         * Independent of the outer articleId, so copying between them must be done by the caller.
         */
        private String articleId;
        private String headImgUrl;
        /**
         * Counts are kept as Strings, so callers must parse them before doing arithmetic and must
         * handle null, since no initial value is given.
         */
        private String collectionCount;
        private String pointsCount;
        /**
         * Like the counts above, collectionByDoc and pointsByDoc start null until their setters
         * run.
         */
        private String collectionByDoc;
        private String pointsByDoc;


        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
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
