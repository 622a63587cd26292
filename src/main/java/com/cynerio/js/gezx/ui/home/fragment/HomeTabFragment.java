/*
 * Home-page row of four text entries, each of which launches a different screen. initView looks up
 * the four views and gives all of them one shared listener, which chooses the target by view id.
 * The two consultation entries open the same activity and differ only in the string they pass, "1"
 * or "2". refresh is empty, so this fragment loads no data of its own.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.ui.consultation.activity.BuildConsultationActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianListActivity;
import com.cynerio.js.gezx.ui.zjjs.ExpertIntroduceActivity;
import com.tzj.listener.NoDoubleOnClickListener;

/**
 * @desc 首页页签fragment
 */
public class HomeTabFragment extends GeBaseFragment {
    private TextView mTvZtkj;
    private TextView mTvExperts;
    private TextView mTvYyhz;
    private TextView mTvZz;

    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mTvZtkj = findViewById(R.id.tv_ztkj);
        mTvExperts = findViewById(R.id.tv_experts);
        mTvYyhz = findViewById(R.id.tv_yyhz);
        mTvZz = findViewById(R.id.tv_zz);

        mTvZtkj.setOnClickListener(onClick);
        mTvExperts.setOnClickListener(onClick);
        mTvYyhz.setOnClickListener(onClick);
        mTvZz.setOnClickListener(onClick);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_tabs;
    }

    /**
     * Taps arrive through onMyClick of NoDoubleOnClickListener rather than through onClick, so the
     * switch below sits in onMyClick.
     */
    View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // A view id not listed here falls through the switch and does nothing.
            switch (v.getId()) {
                case R.id.tv_ztkj:
                     KeJianListActivity.start(getActivity());
                     break;
                case R.id.tv_experts:
                    ExpertIntroduceActivity.start(getActivity());
                    break;
                case R.id.tv_yyhz:
                    // Both consultation entries reuse BuildConsultationActivity; the second
                    // argument ("1" here, "2" below) is the only difference between them.
                    BuildConsultationActivity.start(getActivity(), "1");
                    break;
                case R.id.tv_zz:
                    BuildConsultationActivity.start(getActivity(), "2");
                    break;
            }
        }
    };



}
