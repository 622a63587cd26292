/*
 * Describes a paged request on a GeBaseHttp subclass, with pageNo defaulting to "1" and pageSize
 * to "10", together with a nested Rsp that gathers four separate result groups. The groups are
 * CourseData, DocData, LetureData and ArticleData. Each wraps one resultList of its own element
 * type: KeJianInfo, DocInfo, ExpertJZList or GeArticleList.Rsp.ArticleList. KeJianInfo and DocInfo
 * extend KeJianList and DocList with extra String fields, so a single Rsp can hold all four kinds
 * of entry at once.
 */
package com.cynerio.js.gezx.api.geMyCollection;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.api.geFirstPage.GeArticleList;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.entity.kejian.KeJianList;

import java.util.List;

public class CollectList extends GeBaseHttp {

    public String pageNo = "1";
    public String pageSize = "10";

    /**
     * Keeps both defaults, pageNo "1" and pageSize "10".
     */
    public CollectList(){}
    /**
     * Replaces only pageNo, so pageSize stays "10"; passing null replaces the "1" default with
     * null.
     */
    public CollectList(String pageNo){
        this.pageNo = pageNo;
    }

    public static class Rsp{

        /**
         * All four group fields start null. A caller reading, for example,
         * getDocData().getResultList() must check both the group and its list for null.
         */
        private CourseData courseData;
        private DocData docData;
        private LetureData letureData;
        private ArticleData articleData;

        public CourseData getCourseData() {
            return courseData;
        }

        public void setCourseData(CourseData courseData) {
            this.courseData = courseData;
        }

        public DocData getDocData() {
            return docData;
        }

        public void setDocData(DocData docData) {
            this.docData = docData;
        }

        public LetureData getLetureData() {
            return letureData;
        }

        public void setLetureData(LetureData letureData) {
            this.letureData = letureData;
        }

        public ArticleData getArticleData() {
            return articleData;
        }

        public void setArticleData(ArticleData articleData) {
            this.articleData = articleData;
        }

        public static class CourseData{
            private List<KeJianInfo> resultList;

            public List<KeJianInfo> getResultList() {
                return resultList;
            }

            public void setResultList(List<KeJianInfo> resultList) {
                this.resultList = resultList;
            }
        }

        /**
         * Adds seven String fields to KeJianList and overrides its crtTime accessors to use a
         * field of its own.
         */
        public static class KeJianInfo extends KeJianList{

            private String coursewareCount;
            private String department;
            private String docIdNo;
            private String docTitle;
            private String education;
            private String phone;
            private String crtTime;

            public String getCoursewareCount() {
                return coursewareCount;
            }

            public void setCoursewareCount(String coursewareCount) {
                this.coursewareCount = coursewareCount;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getDocIdNo() {
                return docIdNo;
            }

            public void setDocIdNo(String docIdNo) {
                this.docIdNo = docIdNo;
            }

            public String getDocTitle() {
                return docTitle;
            }

            public void setDocTitle(String docTitle) {
                this.docTitle = docTitle;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * Both crtTime accessors are overridden together, so calls made through a KeJianList
             * reference read and write this class's field; keep them paired so that reads see what
             * writes stored.
             */
            @Override
            public String getCrtTime() {
                return crtTime;
            }

            @Override
            public void setCrtTime(String crtTime) {
                this.crtTime = crtTime;
            }
        }


        public static class DocData{
            private List<DocInfo> resultList;

            public List<DocInfo> getResultList() {
                return resultList;
            }

            public void setResultList(List<DocInfo> resultList) {
                this.resultList = resultList;
            }
        }

        /**
         * Adds a single crtTime String property to DocList.
         */
        public static class DocInfo extends DocList{
            private String crtTime;

            public String getCrtTime() {
                return crtTime;
            }

            public void setCrtTime(String crtTime) {
                this.crtTime = crtTime;
            }
        }


        /**
         * The spelling LetureData is used in the field, getter and setter names, so any code
         * referring to them must match it exactly.
         */
        public static class LetureData{
            private List<ExpertJZList> resultList;

            public List<ExpertJZList> getResultList() {
                return resultList;
            }

            public void setResultList(List<ExpertJZList> resultList) {
                this.resultList = resultList;
            }
        }


        public static class ArticleData{
            /**
             * Elements are the nested ArticleList type from GeArticleList.Rsp, so any change to
             * that class changes what this group holds.
             */
            private List<GeArticleList.Rsp.ArticleList> resultList;

            public List<GeArticleList.Rsp.ArticleList> getResultList() {
                return resultList;
            }

            public void setResultList(List<GeArticleList.Rsp.ArticleList> resultList) {
                this.resultList = resultList;
            }
        }

    }
}
