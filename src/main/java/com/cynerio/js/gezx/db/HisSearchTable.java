package com.cynerio.js.gezx.db;

import com.tzj.db.BaseTable;

/**
 * One search history entry kept in SQLite (table "HisSearchTable"), see HisSearchEnv.
 */
public class HisSearchTable extends BaseTable {

    private String searchStr = "";

    public String getSearchStr() {
        return searchStr == null ? "" : searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
