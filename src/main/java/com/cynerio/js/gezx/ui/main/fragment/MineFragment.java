/*
 * Builds the profile tab: ButterKnife binds the settings icon and refresh layout, then a header
 * fragment and a course list fragment are embedded beneath. The settings screen returns a result
 * that may trigger a refresh. Named actions from a refresh broadcast receiver are sent to the
 * matching child. The receiver and the bindings are created in initView and released in
 * onDestroyView, so they follow each view lifecycle. Also exposes the list request and header
 * refresh that MainActivity calls.
 */
package com.cynerio.js.gezx.ui.main.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.rquestdata.user.RequestMineKeJianList;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.ui.mine.fragment.MineHeadFragment;
import com.cynerio.js.gezx.ui.setting.activity.SettingActivity;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.listener.NoDoubleOnClickListener;

public class MineFragment extends GeBaseFragment {

    private KeJianListFragment keJianListFragment;
    private MineHeadFragment mineHeadFragment; //个人中心头部信息组件
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * Public so MainActivity can refresh and page it. Null until initView runs.
     */
    public RequestMineKeJianList requestMineKeJianList;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Set in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.cl_right_iv)
    ConstraintLayout mClRightIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        super.initView();
        // Binding must come before the two bound views are used below, and it needs mRootView from
        // the base class to exist already.
        unbinder = ButterKnife.bind(this, mRootView);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh on this layout calls this fragment's onRefresh.
        refreshLayout.setOnRefreshListener(this);
        mClRightIv.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                start(new Intent(getActivity(), SettingActivity.class), new IResult() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The profile is reloaded only when the settings screen's result asks for
                        // it.
                        if (result.refresh()) {
                            MineFragment.this.refresh();
                        }
                    }
                });
            }
        });
        initRightIv(R.drawable.icon_home_setting);
        mineHeadFragment = MineHeadFragment.newInstance();
        keJianListFragment = KeJianListFragment.newInstance();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_head, mineHeadFragment);
        fragmentTransaction.add(R.id.fl_kj_list, keJianListFragment);
        fragmentTransaction.commit();
        // The request is built after both children are created, so it binds to the same list
        // instance that was added.
        requestMineKeJianList = new RequestMineKeJianList(keJianListFragment, true);
        // A new receiver is registered each time the view is created, and onDestroyView
        // unregisters it, so views do not pile up receivers.
        refreshBroadcastReceiver = UtilRefresh.register(getActivity());
        refreshBroadcastReceiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                // "refresh_mine" goes through the base lazyRefresh. Three actions reload only the
                // header, "refresh_all_kejian" reloads only the list, and any other action is
                // ignored.
                switch (action) {
                    case "refresh_mine":
                        lazyRefresh();
                        break;

                    case "refresh":
                    case "refresh_collect":
                    case "refresh_mine_head":
                        mineHeadFragment.refresh();
                        break;
                        /**
                         * 刷新全部课件列表
                         */
                    case "refresh_all_kejian":
                        keJianListFragment.refresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilLog.test("onDestroyView");
        unbinder.unbind();
        // Unregistering here matches the registration in initView for the same view.
        UtilRefresh.unregisterReceiver(refreshBroadcastReceiver, getActivity());
    }

    @Override
    public void refresh() {
        // A lazy refresh marks both children instead of loading right away, unlike onRefresh
        // below.
        mineHeadFragment.lazyRefresh();
        keJianListFragment.lazyRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both children directly, then calls loadFinish at once without
        // waiting for their requests to complete.
        mineHeadFragment.refresh();
        keJianListFragment.refresh();
        loadFinish();
    }

    /**
     * Called by MainActivity when the course list refreshes, so header details stay in step with
     * the list.
     */
    public void refreshHead() {
        mineHeadFragment.lazyRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
