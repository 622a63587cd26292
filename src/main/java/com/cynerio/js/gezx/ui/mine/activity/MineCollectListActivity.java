/*
 * Shows four lists of collected items in a pager with two tab strips, and sends each list's
 * refresh and load-more requests to a matching request object. initVP builds the four fragments,
 * and the request objects are built from them afterwards, so that order in onCreate matters. When
 * a fragment asks for data, dataRefresh or dataLoadMore picks the request object by the fragment's
 * class simple name. A refresh receiver reloads the visible page on "refresh" and the
 * KeJianListFragment list on "refresh_all_kejian", and onDestroy unregisters it.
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
import com.cynerio.js.gezx.api.geMyCollection.CollectList;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.rquestdata.collect.RequestMineCollectArticleList;
import com.cynerio.js.gezx.rquestdata.collect.RequestMineCollectDocList;
import com.cynerio.js.gezx.rquestdata.collect.RequestMineCollectExpertJZList;
import com.cynerio.js.gezx.rquestdata.collect.RequestMineCollectKJList;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.cynerio.js.gezx.ui.home.fragment.InformationListFragment;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.cynerio.js.gezx.util.UtilRefresh;

import java.util.ArrayList;
import java.util.List;

public class MineCollectListActivity extends GeBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabLayout1)
    TabLayout tabLayout1;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * titleList and fragmentList are read by the same position in the adapter, so they must keep
     * the same length and order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<GeBaseFragment> fragmentList = new ArrayList<>();
    private KeJianListFragment<CollectList.Rsp.KeJianInfo> keJianListFragment;
    private DocListFragment<CollectList.Rsp.DocInfo> docListFragment;
    private ExpertJZListFragment expertJZListFragment;
    private InformationListFragment informationListFragment;

    /**
     * Each request object is bound to one fragment instance and feeds results back to it.
     */
    private RequestMineCollectExpertJZList requestExpertJZList;
    private RequestMineCollectArticleList requestInformationList;
    private RequestMineCollectDocList requestMineCollectDocList;
    private RequestMineCollectKJList requestMineCollectKJList;

    private RefreshBroadcastReceiver refreshBroadcastReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineCollectListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect_list);
        ButterKnife.bind(this);

        initBackTitle("我的收藏");
        doBackFinish();
        initVP();
        // These constructors run after initVP because they take the fragment fields it assigns;
        // moved above it, they would receive null.
        requestMineCollectDocList = new RequestMineCollectDocList(docListFragment, false);
        requestMineCollectKJList = new RequestMineCollectKJList(keJianListFragment);
        requestExpertJZList = new RequestMineCollectExpertJZList(expertJZListFragment);
        requestInformationList = new RequestMineCollectArticleList(informationListFragment);


        // Registered through UtilRefresh and removed in onDestroy with the same helper.
        refreshBroadcastReceiver = UtilRefresh.register(this);
        refreshBroadcastReceiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                switch (action) {
                    case "refresh":
                        // Only the page on screen is refreshed: with the third tab selected,
                        // getCurrentItem returns 2 and informationListFragment reloads.
                        fragmentList.get(vp.getCurrentItem()).lazyRefresh();
                        break;
                    case "refresh_all_kejian":
                        // Reloads the KeJianListFragment list even when another page is on screen.
                        requestMineCollectKJList.refresh();
                        break;
                }
            }
        });
    }

    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        super.dataRefresh(fragment);
        // Dispatch relies on the runtime class's simple name, so a renamed or subclassed fragment
        // class matches no case and nothing is requested; an anonymous subclass would have an
        // empty simple name.
        String simpleName = fragment.getClass().getSimpleName();
        switch (simpleName) {
            case "DocListFragment":
                requestMineCollectDocList.refresh();
                break;

            case "KeJianListFragment":
                requestMineCollectKJList.refresh();
                break;

            case "ExpertJZListFragment":
                requestExpertJZList.refresh();
                break;

            case "InformationListFragment":
                requestInformationList.refresh();
                break;
        }
    }

    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        super.dataLoadMore(fragment);
        // Uses the same name rule as dataRefresh, so each fragment's next page comes from the same
        // request object that refreshes it.
        String simpleName = fragment.getClass().getSimpleName();
        switch (simpleName) {
            case "DocListFragment":
                requestMineCollectDocList.loadMore();
                break;
            case "KeJianListFragment":
                requestMineCollectKJList.loadMore();
                break;

            case "ExpertJZListFragment":
                requestExpertJZList.loadMore();
                break;

            case "InformationListFragment":
                requestInformationList.loadMore();
                break;
        }
    }

    private void initVP() {
        // Titles are added in the same order as the fragments below, so title i labels fragment i,
        // with docListFragment last.
        titleList.add("课件"); titleList.add("讲座");titleList.add("资讯"); titleList.add("专家");
        keJianListFragment = KeJianListFragment.newInstance(true);
        expertJZListFragment = ExpertJZListFragment.newInstance();
        informationListFragment = InformationListFragment.newInstance();
        docListFragment = DocListFragment.newInstance();
        fragmentList.add(keJianListFragment);
        fragmentList.add(expertJZListFragment);
        fragmentList.add(informationListFragment);
        fragmentList.add(docListFragment);
        // With four pages, a limit of 3 keeps every page alive: from page 0, pages 1 to 3 are all
        // within range, so switching tabs does not rebuild the lists.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(adapter);
        // Both tab strips follow the pager: tabLayout gets titled tabs from getPageTitle, and
        // tabLayout1 has its tabs replaced by icon-only ones.
        tabLayout.setupWithViewPager(vp);
        tabLayout1.setupWithViewPager(vp);
        tabLayout1.removeAllTabs();
        // The count of 4 matches fragmentList's size, giving one indicator tab per page.
        for (int i = 0; i < 4; i++) {
            tabLayout1.addTab(tabLayout1.newTab().setIcon(R.drawable.selector_tablayout_indicator));
        }
    }


    /**
     * Built when the activity object is created; getItem, getCount and getPageTitle read the lists
     * only when the pager asks, after initVP has filled them.
     */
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
