/*
 * List fragment base that forwards pull-to-refresh and load-more events to its host
 * GeBaseActivity, which loads the data and hands it back through onRefreshView. onRefreshView puts
 * the list into the rv_list recycler view, sets the empty-state image and text, redraws the list
 * and calls loadFinish.
 */
package com.cynerio.js.gezx.base.data;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.title.BaseTitleFragment;
import com.cynerio.js.gezx.util.AppUtil;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.entity.Empty;

import java.util.ArrayList;
import java.util.List;

public class BaseDataFragment<T> extends BaseTitleFragment {
    protected List<T> mList = new ArrayList<>();
    protected TzjRecyclerView mRvList;

    @Override
    public void initView() {
        super.initView();
        // Stays null when the layout has no rv_list, and onRefreshView checks for that before
        // using it.
        mRvList = findViewById(R.id.rv_list);
    }

    @Override
    public void onRefresh() {
        // If the host is not a GeBaseActivity, nothing receives the callback and the request is
        // dropped.
        FragmentActivity context = getActivity();
        if(context instanceof GeBaseActivity){
            ((GeBaseActivity)context).dataRefresh(this);
        }
    }


    @Override
    public void onLoadMore() {
        FragmentActivity context = getActivity();
        if(context instanceof GeBaseActivity){
            ((GeBaseActivity)context).dataLoadMore(this);
        }
    }

    public void onRefreshView(List<T> list){
        onRefreshView(list, "暂无内容", R.drawable.icon_data_empty);
    }

    public void onRefreshView(List<T> list, CharSequence text, int imaRes){
        if (mRvList == null) {
            AppUtil.showToast(getActivity(), "不是列表不能调用此方法");
            return;
        }
        mRvList.setVisibility(View.VISIBLE);
        // The reference is replaced, not copied, so later changes to the caller's list also show
        // up in mList.
        this.mList = list;
        mRvList.setList(mList);
        Empty empty = mRvList.getEmpty();
        empty.setImageRes(imaRes);
        empty.setText(text);
        mRvList.notifyDataSetChanged();
        // Runs only after the new data is shown, so the refresh or load-more state ends with the
        // list already up to date.
        loadFinish();
    }
}
