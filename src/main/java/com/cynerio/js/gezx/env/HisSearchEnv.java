/*
 * Keeps one static HisSearchTable record for search history. init creates an empty record if there
 * is none, and addSearchStr inserts a row and makes that row the current record. getHisSearchList
 * and clearHisSearchTable both work through that record, so init or addSearchStr must run before
 * either of them.
 */
package com.cynerio.js.gezx.env;

import com.cynerio.js.gezx.db.HisSearchTable;

import java.util.Collections;
import java.util.List;

public class HisSearchEnv {

    public static HisSearchTable HIS_SEARCH;

    public static void init(){

        if(HIS_SEARCH == null){

            HIS_SEARCH = new HisSearchTable();
        }
    }

    public static List<HisSearchTable> getHisSearchList(){
        // The row order from select is reversed, and at most ten rows are kept. For example, 15
        // rows returns the first 10 of the reversed list as a subList view.
        List<HisSearchTable> list = HIS_SEARCH.select(null);
        Collections.reverse(list);
        return list.size() > 10 ? list.subList(0,10) : list;
    }

    public static void addSearchStr(String searchStr){
        HisSearchTable hisSearchTable = new HisSearchTable();
        hisSearchTable.setSearchStr(searchStr);
        hisSearchTable.insert("searchStr = ?",searchStr);

        HIS_SEARCH = hisSearchTable;
    }

    public static void clearHisSearchTable(){
        HIS_SEARCH.deleteAll();
    }
}
