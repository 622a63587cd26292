/*
 * Holds paging and title values as public String fields on a GeBaseHttp subclass, with a nested
 * Rsp that wraps a list of ExpertJZList entries.
 */
package com.cynerio.js.gezx.api.geLecture;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;

import java.util.ArrayList;
import java.util.List;

public class GeLectureListByPlt extends GeBaseHttp {

    /**
     * pageNo and title have no default and stay null unless set, while pageSize starts at "10".
     */
    public String pageNo;
    public String pageSize = "10";
    public String title;

    public static class Rsp {
        /**
         * Starts as an empty list, so getResultList is non-null until setResultList stores
         * something else, which may be null.
         */
        private List<ExpertJZList> resultList = new ArrayList<>();

        public List<ExpertJZList> getResultList() {
            return resultList;
        }

        public void setResultList(List<ExpertJZList> resultList) {
            this.resultList = resultList;
        }
    }

}
