/*
 * Shows two MineConsultationListFragment pages, built with the codes "1" and "2", for the type
 * string passed in the intent. A type of "1" selects one wording for the screen title and toast,
 * and any other value selects the other. If UserEnv.isAuthed() is false, the user gets a toast and
 * the activity closes before any layout is set. Each page is paired with a RequestDignosisList
 * made with the same type and code. A refresh receiver reloads both pages on
 * refresh_diagnosis_list until onDestroy unregisters it.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.rquestdata.dignosis.RequestDignosisList;
import com.cynerio.js.gezx.ui.mine.fragment.MineConsultationListFragment;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilRefresh;

import java.util.ArrayList;
import java.util.List;

public class MineConsultationActivity extends GeBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabLayout1)
    TabLayout tabLayout1;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MineConsultationListFragment mine;
    private MineConsultationListFragment other;

    private RequestDignosisList mineRequest;
    private RequestDignosisList otherRequest;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    private String type;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MineConsultationActivity.class);
        // The type travels as the "type" extra and is read back at the start of onCreate.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");

        // The check runs before setContentView, and the return skips all view binding, pager setup
        // and receiver registration.
        if (!UserEnv.isAuthed()) {
            AppUtil.showToast(this, "认证后可添加" + (type.equals("1") ? "会诊" : "转诊"));
            finish();
            return;
        }

        setContentView(R.layout.activity_mine_consultation);
        ButterKnife.bind(this);
        // Uses the same "1"-or-other rule as the toast above, so both texts agree for a given
        // type.
        initBackTitle(type.equals("1") ? "我的会诊" : "我的转诊");
        doBackFinish();
        initVP();
        refresh();
        refreshBroadcastReceiver = UtilRefresh.register(this);
        refreshBroadcastReceiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                if (action.equals("refresh_diagnosis_list")) {
                    // Both pages are reloaded, not only the one on screen.
                    mine.lazyRefresh();
                    other.lazyRefresh();
                }
            }
        });
    }

    private void initVP() {
        titleList.add("我发起的");
        titleList.add("预约我的");
        // The code given to each fragment matches the last argument of its RequestDignosisList:
        // mine and mineRequest share "1", other and otherRequest share "2".
        mine = MineConsultationListFragment.newInstance("1", type);
        other = MineConsultationListFragment.newInstance("2", type);
        mineRequest = new RequestDignosisList(mine, type, "1");
        otherRequest = new RequestDignosisList(other, type, "2");

        fragmentList.add(mine);
        fragmentList.add(other);
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
        tabLayout1.setupWithViewPager(vp);
        tabLayout1.removeAllTabs();
        // Two icon-only tabs replace the pager-driven ones, one per page in fragmentList.
        for (int i = 0; i < 2; i++) {
            tabLayout1.addTab(tabLayout1.newTab().setIcon(R.drawable.selector_tablayout_indicator));
        }
        tabLayout1.setEnabled(false);
    }


    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilRefresh.unregisterReceiver(refreshBroadcastReceiver, this);
    }
}
