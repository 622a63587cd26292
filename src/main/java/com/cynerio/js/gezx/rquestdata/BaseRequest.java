/*
 * Base class for paged list requests that feed a BaseDataFragment. Subclasses implement post to
 * fetch page mPageNo and showData to append the results. refresh and loadMore reset or advance the
 * page before calling post. mList collects every loaded page and is always handed to the fragment
 * as a whole.
 */
package com.cynerio.js.gezx.rquestdata;

import android.graphics.Color;

import com.cynerio.js.gezx.base.data.BaseDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据请求
 */

public abstract class BaseRequest<T> {

    protected BaseDataFragment<T> mFragment;
    protected int mPageNo = 1;
    protected List<T> mList = new ArrayList<>();
    protected int mSearchTextColor;
    protected String mSearchStr = "";

    public BaseRequest(BaseDataFragment<T> fragment){
        mFragment = fragment;
        mSearchTextColor = Color.parseColor("#FF00B8E6");
    }

    public void setSearchStr(String searchStr){

        this.mSearchStr = searchStr;
    }

    public void refresh(){

        mList.clear();
        mPageNo = 1;
        post();
    }

    /**
     * With fewer than 10 items loaded, loading starts again from page 1. For example, 7 items
     * triggers a refresh, while 20 items moves mPageNo from 2 to 3.
     */
    public void loadMore(){
        if(mList.size() < 10){
            //不足一页时从第一页重新请求
            refresh();
            return;
        }
        mPageNo++;
        post();
    }

    protected void loadFinish(){

        mFragment.loadFinish();
    }

    protected abstract void post();

    protected abstract void showData(List<T> list);

    /**
     * Re-sends the list already held to the fragment without making a request.
     */
    public void oldData(){

        mFragment.onRefreshView(mList);
    }

}
