/*
 * Shows expert lecture items in a two-column grid and opens the detail screen for a tapped item,
 * passing that item's lecture id. initView configures the list view inherited from GeBaseFragment,
 * and layoutId supplies the layout that holds it.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZDetailActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.tzj.recyclerview.adapter.TzjAdapter;

/**
 * @desc 专家讲者列表frag
 */
public class ExpertJZListFragment<T> extends GeBaseFragment<T> {
    public static final String CLASS_NAME = "ExpertJZListFragment";

    public static ExpertJZListFragment newInstance() {
        Bundle args = new Bundle();
        ExpertJZListFragment fragment = new ExpertJZListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // The 15 dp gap between items is converted to pixels for the current screen density before
        // it is handed to the list.
        mRvList.setDivider(AppUtil.dp2px(getActivity(), 15));
        mRvList.setGridLayoutManager(2);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setItemClickListener(itemClick);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_expert_list;
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
            // The cast assumes every adapter item is an ExpertJZList; an item of any other type
            // throws ClassCastException here.
            final ExpertJZList item = (ExpertJZList) adapter.getItem(position);
            ExpertJZDetailActivity.start(getActivity(), item.getLectureId());
        }
    };
}
