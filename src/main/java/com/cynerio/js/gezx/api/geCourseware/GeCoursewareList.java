/*
 * Paged courseware list request, optionally filtered by title, whose Rsp wraps the returned
 * KeJianList items.
 */
package com.cynerio.js.gezx.api.geCourseware;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.kejian.KeJianList;

import java.util.ArrayList;
import java.util.List;

public class GeCoursewareList extends GeBaseHttp {

    public String pageNo;//当前页码
    public String pageSize = "10";//每页个数
    public String title;//课件标题

    public GeCoursewareList(){}

    public GeCoursewareList(String pageNo){
        this.pageNo = pageNo;
        // This repeats the field initializer, so every constructor, including the no-arg one, ends
        // with a page size of "10".
        this.pageSize = "10";
    }

    public GeCoursewareList(String pageNo,String title){
        this.pageNo = pageNo;
        this.pageSize = "10";
        this.title = title;
    }

    public static class Rsp{
        /**
         * Starts as an empty list, so getResultList returns an empty list rather than null unless
         * setResultList stores null.
         */
        private List<KeJianList> resultList = new ArrayList<>();

        public List<KeJianList> getResultList() {
            return resultList;
        }

        public void setResultList(List<KeJianList> resultList) {
            this.resultList = resultList;
        }
    }
}
