/*
 * Paged doctor list request that can filter by docName. Its Rsp wraps Child entries, which extend
 * DocList with a registration time.
 */
package com.cynerio.js.gezx.api.geDoctor;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.expertjz.DocList;

import java.util.ArrayList;
import java.util.List;

public class GeDoctorList extends GeBaseHttp {

    public String pageNo;//当前页码
    /**
     * Defaults to "10"; the one-arg constructor sets only pageNo and leaves docName null.
     */
    public String pageSize = "10";//每页个数
    public String docName;//教诊名

    public GeDoctorList(){}

    public GeDoctorList(String pageNo){
        this.pageNo = pageNo;
    }

    public static class Rsp{
        /**
         * Starts empty, so getResultList returns an empty list rather than null until
         * setResultList replaces it.
         */
        private List<Child> resultList = new ArrayList<>();

        public List<Child> getResultList() {
            return resultList;
        }

        public void setResultList(List<Child> resultList) {
            this.resultList = resultList;
        }

        public static class Child extends DocList{

            private String crtTime;//注册时间

            public String getCrtTime() {
                return crtTime;
            }

            public void setCrtTime(String crtTime) {
                this.crtTime = crtTime;
            }
        }
    }
}
