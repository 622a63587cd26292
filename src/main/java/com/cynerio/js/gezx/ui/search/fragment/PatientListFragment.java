/*
 * Shows a list of patients in the shared refresh-list layout and forwards taps and long presses to
 * an optional listener. Both handlers read the entry back from the adapter by position and cast it
 * to PatientList, and with no listener set either gesture does nothing.
 */
package com.cynerio.js.gezx.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.tzj.recyclerview.adapter.TzjAdapter;

/**
 * 患者列表
 */
public class PatientListFragment<T> extends GeBaseFragment<T> {

    private OnItemClick onItemClick;

    /**
     * @return 实例
     */
    public static PatientListFragment newInstance() {
        Bundle args = new Bundle();
        PatientListFragment fragment = new PatientListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter tzjAdapter, View view, int i, Object o) {
            if (onItemClick != null) {
                // The patient is read with tzjAdapter.getItem(i) rather than taken from the passed
                // object, so the position i decides which entry is reported.
                onItemClick.itemClick((PatientList) tzjAdapter.getItem(i));
            }
        }
    };

    TzjAdapter.OnItemLongClickListener itemLongClick = new TzjAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(TzjAdapter adapter, View view, int i, Object o) {
            if (onItemClick != null) {
                onItemClick.itemLongClick((PatientList) adapter.getItem(i));
            }
        }
    };


    @Override
    protected int layoutId() {
        return R.layout.fragment_common_refresh_list;
    }


    @Override
    public void initView() {
        super.initView();
        mRvList.setLineLayoutManager();
        mRvList.setItemClickListener(itemClick);
        mRvList.setItemClickListener(itemLongClick);
    }

    /**
     * Implementers must handle both gestures, because the fragment adds no default action for
     * either one.
     */
    public interface OnItemClick {
        void itemClick(PatientList patientList);

        void itemLongClick(PatientList patientList);
    }

    /**
     * Passing null stops forwarding, since both handlers check for null on each event.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
