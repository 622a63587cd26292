package com.cynerio.js.gezx.api.geFirstPage;

import com.cynerio.js.gezx.api.GeBaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged article list. pageNo is null until set; pageSize defaults to "10".
 */
public class GeArticleList extends GeBaseHttp {

    public String pageNo;
    public String pageSize = "10";

    public static class Rsp {
        /**
         * Starts empty, so a reply without it reads as no articles.
         */
        private List<ArticleList> resultList = new ArrayList<>();

        public List<ArticleList> getResultList() {
            return resultList;
        }

        public void setResultList(List<ArticleList> resultList) {
            this.resultList = resultList;
        }

        /**
         * One article row (also the item type of the collected articles in CollectList).
         */
        public static class ArticleList {
            private String articleId;
            private String title;
            private String headImgUrl;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }
        }
    }
}
