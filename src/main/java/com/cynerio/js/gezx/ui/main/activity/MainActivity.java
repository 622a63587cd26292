/*
 * Hosts the app's two main tabs, home and profile, in a ViewPager linked to a TabLayout. It also
 * relays refresh and load-more callbacks from nested data fragments to the request objects held by
 * those tabs, choosing the target by the fragment's simple class name. A local broadcast about
 * login changes makes both tabs refresh; it is registered in onCreate and unregistered in
 * onDestroy. Back must be pressed twice within one second to leave.
 */
package com.cynerio.js.gezx.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.ui.main.fragment.HomeFragment;
import com.cynerio.js.gezx.ui.main.fragment.MineFragment;
import com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter;
import com.tzj.baselib.utils.UtilLog;

public class MainActivity extends GeBaseActivity {

    /**
     * Entry point used by LoadingActivity once the splash delay ends.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private ViewPager mVpHome;
    private TabLayout mTabHome;
    private BaseLibFragmentAdapter adapter;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the last counted Back press, compared against the next one.
     */
    private long firstBackTiem = 0;
    /**
     * Stays true until the first Back press. Until then the timestamp is not trusted.
     */
    private boolean isFirstBack = true;
    private LoginBroadcastReceiver receiver;
    private LocalBroadcastManager localBM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both tabs and their inner lists are built anew below, so the system must not bring back
        // the old ones beside them when the screen is recreated (a rotation).
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        initView();
        registerLoginBR();
    }

    @Override
    public void initView() {
        super.initView();
        mVpHome = findViewById(R.id.vp_home);
        mTabHome =
                findViewById(R.id.tab_home);
        // Pages appear in the order they are added: home at index 0, profile at index 1.
        adapter = new BaseLibFragmentAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        adapter.addFragment(homeFragment);
        adapter.addFragment(mineFragment);
        mVpHome.setAdapter(adapter);
        mTabHome.setupWithViewPager(mVpHome);
        // setupWithViewPager builds tabs from the adapter. They are cleared and rebuilt here so
        // each has a label and icon, at positions 0 and 1 to match the pages, with home selected.
        mTabHome.removeAllTabs();
        mTabHome.addTab(mTabHome.newTab()
                .setText("首页")
                .setIcon(R.drawable.selector_tab_home), 0, true);
        mTabHome.addTab(mTabHome.newTab()
                .setText("我的")
                .setIcon(R.drawable.selector_tab_mine), 1, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        UtilLog.test("再按一次退出", keyCode, event.getAction());
        // Every Back press is consumed (returns true), so the default finish never runs. Example:
        // a press at 5000 ms stores 5000, and a press at 5600 ms (600 < 1000) finishes. A press at
        // 6200 ms instead (1200 ≥ 1000) stores 6200 and shows the hint again.
        if (!isFirstBack) {
            if (System.currentTimeMillis() - firstBackTiem < 1000) {
                finish();
                return true;
            } else {
                firstBackTiem = System.currentTimeMillis();
                toast("再按一次退出");
                return true;
            }
        } else {
            firstBackTiem = System.currentTimeMillis();
            isFirstBack = false;
            toast("再按一次退出");
            return true;
        }
    }

    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        super.dataRefresh(fragment);
        // Matching is by simple class name, so the string cases must equal the class names
        // exactly. A renamed class falls into default and is silently ignored.
        switch (fragment.getClass().getSimpleName()) {
            case "KeJianListFragment":
                // A refreshed course list also reloads the profile header, then restarts the
                // profile's own list request.
                mineFragment.refreshHead();
                // The request object is null until MineFragment.initView has run, so the refresh
                // is skipped before that.
                if (null != mineFragment.requestMineKeJianList) {
                    mineFragment.requestMineKeJianList.refresh();
                }
                break;

            // HomeFragment.CLASS_NAME holds "HomeFragment", matching the simple name, so a home
            // refresh just ends its loading state.
            case HomeFragment.CLASS_NAME:
                homeFragment.loadFinish();
                break;
            case "InformationListFragment":
                // Like the other request fields, this one is created in HomeFragment.initView and
                // is null before then.
                if (null != homeFragment.requestInformationList) {
                    homeFragment.requestInformationList.requestDataFor3();
                }
                break;
            case "ExpertJZListFragment":
                if (null != homeFragment.requestExpertJZList) {
                    homeFragment.requestExpertJZList.requestDataShow2();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        super.dataLoadMore(fragment);
        switch (fragment.getClass().getSimpleName()) {
            case "KeJianListFragment":
                // Only the course list forwards load-more. This call reads requestMineKeJianList
                // directly and depends on MineFragment.initView having created it.
                mineFragment.requestMineKeJianList.loadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receiver and manager are set together in registerLoginBR. Clearing both after
        // unregistering makes a second call return early.
        if (null == receiver) {
            return;
        }
        if (null == localBM) {
            return;
        }
        localBM.unregisterReceiver(receiver);
        localBM = null;
        receiver = null;
    }

    private void registerLoginBR() {
        localBM = LocalBroadcastManager.getInstance(this);
        receiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one used by the sender of login-change broadcasts.
        intentFilter.addAction("LOGIN_STATUS_CHANGE");
        localBM.registerReceiver(receiver, intentFilter);
    }

    public class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both tabs are only marked for a lazy refresh, not reloaded on the spot.
            mineFragment.lazyRefresh();
            homeFragment.lazyRefresh();
        }
    }
}
