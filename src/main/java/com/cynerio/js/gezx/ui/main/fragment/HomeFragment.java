/*
 * Builds the home tab: a title bar with a news icon, a search field, two "more" links, and five
 * child fragments committed into their containers in one transaction. Two of the list children are
 * paired with public request objects, which MainActivity drives through its dataRefresh callback.
 * Pull-to-refresh asks the four children kept in fields for a lazy refresh, and load-more is
 * turned off for the whole page.
 */
package com.cynerio.js.gezx.ui.main.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.rquestdata.expert.RequestExpertJZList;
import com.cynerio.js.gezx.rquestdata.norml.RequestInformationList;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.cynerio.js.gezx.ui.home.fragment.HomeTabFragment;
import com.cynerio.js.gezx.ui.home.fragment.HomeTipSFragment;
import com.cynerio.js.gezx.ui.home.fragment.HostShowFragment;
import com.cynerio.js.gezx.ui.home.fragment.InformationListFragment;
import com.cynerio.js.gezx.ui.information.InformationListActivity;
import com.cynerio.js.gezx.ui.news.activity.NewsListActivity;
import com.cynerio.js.gezx.ui.search.activity.SearchActivity;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZListActivity;
import com.tzj.listener.NoDoubleOnClickListener;

public class HomeFragment extends GeBaseFragment {
    private TextView mTvSearch;
    private TextView mTvExpertMore;
    private TextView mTvNewsMore;
    private HomeTipSFragment homeTipSFragment;
    private HostShowFragment hostShowFragment;
    public ExpertJZListFragment expertListFragment;
    public InformationListFragment informationListFragment;
    /**
     * Must equal this class's simple name, since MainActivity matches it against
     * getClass().getSimpleName().
     */
    public static final String CLASS_NAME = "HomeFragment";
    /**
     * Public so MainActivity can trigger the expert list's next request. Both request fields are
     * null until initView runs.
     */
    public RequestExpertJZList requestExpertJZList;
    public RequestInformationList requestInformationList;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();
        initHomeFragmentTitle("鼓E在线", R.drawable.icon_news);
        mTvSearch = findViewById(R.id.tv_search);
        mTvExpertMore = findViewById(R.id.tv_expert_more);
        mTvNewsMore = findViewById(R.id.tv_news_more);

        // All children go into a single transaction. commit() is carried out later, so the
        // children are not attached yet when initView returns.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hostShowFragment = HostShowFragment.newInstance();
        homeTipSFragment = HomeTipSFragment.newInstance();
        expertListFragment = ExpertJZListFragment.newInstance();
        // Each request object is bound to its list fragment before the fragment is added, so it
        // exists before MainActivity can call it.
        requestExpertJZList = new RequestExpertJZList(expertListFragment);
        informationListFragment = InformationListFragment.newInstance();
        requestInformationList = new RequestInformationList(informationListFragment);
        fragmentTransaction.add(R.id.fl_host, hostShowFragment);
        fragmentTransaction.add(R.id.fl_tips, homeTipSFragment);
        // The tab fragment is not kept in a field, so onRefresh does not reach it.
        fragmentTransaction.add(R.id.fl_tabs, HomeTabFragment.newInstance());
        fragmentTransaction.add(R.id.fl_expert, expertListFragment);
        fragmentTransaction.add(R.id.fl_news, informationListFragment);
        fragmentTransaction.commit();

        mTvNewsMore.setOnClickListener(click);
        mTvSearch.setOnClickListener(click);
        mTvExpertMore.setOnClickListener(click);
        // mClRightIv is the title bar's right icon from the base class, and here it opens the news
        // list.
        mClRightIv.setOnClickListener(click);

        //不加载更多
        getLoadLayout().setEnableLoadMore(false);
    }

    /**
     * One listener serves all four views and chooses the screen to open by view id. Ids not listed
     * do nothing.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_expert_more:
                    ExpertJZListActivity.start(getActivity());
                    break;
                case R.id.cl_right_iv:
                    //新闻
                    NewsListActivity.start(getActivity());
                    break;
                case R.id.tv_search:
                    SearchActivity.start(getActivity());
                    break;
                case R.id.tv_news_more:
                    InformationListActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Requires initView to have set these four fields, because each is called without a null
        // check.
        hostShowFragment.lazyRefresh();
        homeTipSFragment.lazyRefresh();
        expertListFragment.lazyRefresh();
        informationListFragment.lazyRefresh();
    }
}
