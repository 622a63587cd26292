/*
 * Shows a list of doctors in the shared refresh-list layout and routes item taps. When a listener
 * has been set through setOnItemClick it receives the tapped DocList; otherwise the tap opens the
 * doctor detail screen for that item's id.
 */
package com.cynerio.js.gezx.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.ui.zjjs.DocDetailActivity;
import com.tzj.recyclerview.adapter.TzjAdapter;

/**
 * 医生列表
 */
public class DocListFragment<T> extends GeBaseFragment<T> {
    public final static String CLASS_NAME = "DocListFragment";
    private OnItemClick onItemClick;

    /**
     * @return 实例
     */
    public static DocListFragment newInstance() {
        Bundle args = new Bundle();
        DocListFragment fragment = new DocListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter tzjAdapter, View view, int i, Object o) {
            // A registered listener takes over the tap completely; the return skips the default
            // navigation to the detail screen.
            if (onItemClick != null) {
                onItemClick.itemClick((DocList) o);
                return;
            }
            // The item object is cast directly, so every list entry must be a DocList or this
            // throws.
            DocDetailActivity.start(getActivity(), ((DocList) o).getDocId());

        }
    };


    @Override
    protected int layoutId() {
        return R.layout.fragment_common_refresh_list;
    }


    @Override
    public void initView() {
        super.initView();
        // mRvList comes from the base fragment and is configured only after super.initView has
        // run.
        mRvList.setLineLayoutManager();
        mRvList.setItemClickListener(itemClick);
    }

    public interface OnItemClick {
        void itemClick(DocList docList);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
