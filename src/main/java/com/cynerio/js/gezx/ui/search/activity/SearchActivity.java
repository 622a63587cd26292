/*
 * A search screen that sends one query to three result lists, DocListFragment, KeJianListFragment
 * and ExpertJZListFragment. These fragments are paged in a ViewPager, and each is fed by its own
 * request object. Typing switches between a panel of past-search tags and three category
 * shortcuts. Enter or a shortcut runs requestSearch, which saves the query to history, passes it
 * to all three request objects and asks each fragment to lazily refresh. The fragments call back
 * into dataRefresh and dataLoadMore, which pick the matching request object by the fragment's
 * class name. Back first resets the search state and only finishes the activity when the screen is
 * already in that reset state.
 */
package com.cynerio.js.gezx.ui.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.db.HisSearchTable;
import com.cynerio.js.gezx.env.HisSearchEnv;
import com.cynerio.js.gezx.rquestdata.search.SearchDocList;
import com.cynerio.js.gezx.rquestdata.search.SearchExpertJZList;
import com.cynerio.js.gezx.rquestdata.search.SearchKJList;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.baselib.widget.FlowLayout;
import com.tzj.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends GeBaseActivity {

    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_back_btn)
    TextView tvBackBtn;
    @BindView(R.id.fl_history_search_tags)
    FlowLayout flHistorySearchTags;
    @BindView(R.id.tv_history_search_label)
    TextView tvHistorySearchLabel;
    @BindView(R.id.iv_clear_history_search)
    ImageView ivClearHistorySearch;
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.tv_search_kj)
    TextView tvSearchKj;
    @BindView(R.id.ll_chose)
    LinearLayout llChose;
    @BindView(R.id.rl_act_bar)
    RelativeLayout rlActBar;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabLayout1)
    TabLayout tabLayout1;
    @BindView(R.id.tv_search_doc)
    TextView tvSearchDoc;
    @BindView(R.id.line_search_doc)
    View lineSearchDoc;
    @BindView(R.id.line_search_kj)
    View lineSearchKJ;
    @BindView(R.id.tv_search_jz)
    TextView tvSearchJz;
    @BindView(R.id.line_search_jz)
    View lineSearchJZ;
    /**
     * Holds the trimmed query from the last requestSearch call; it starts empty.
     */
    private String mSearchContent = "";
    /**
     * fragments and titles are parallel lists. Index 0, 1 and 2 pair each page with its title, and
     * the click handler uses the same indexes in vp.setCurrentItem.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private DocListFragment docListFragment;
    private KeJianListFragment keJianListFragment;
    private ExpertJZListFragment expertListFragment;
    private SearchKJList searchKJList;
    private SearchDocList searchDocList;
    private SearchExpertJZList searchExpertJZList;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * One listener serves the back button, the three category shortcuts and the clear-history
     * icon, and picks the action by view id.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back_btn:
                    onBack();
                    break;
                case R.id.tv_search_doc:
                    // The search runs before the page switch, and it refreshes all three lists,
                    // not only the page being shown.
                    requestSearch();
                    vp.setCurrentItem(0);
                    break;
                case R.id.tv_search_kj:
                    requestSearch();
                    vp.setCurrentItem(1);
                    break;
                case R.id.tv_search_jz:
                    requestSearch();
                    vp.setCurrentItem(2);
                    break;
                case R.id.iv_clear_history_search:
                    // After the stored history is cleared, initHisSearch rebuilds the panel and
                    // hides it because the list is now empty.
                    HisSearchEnv.clearHisSearchTable();
                    initHisSearch();
                    break;
                default:
                    break;
            }
        }
    };

    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up of Enter counts, so one press starts one search. Other keys return
            // false so the EditText handles them as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // 隐藏键盘
                InputMethodManager imManager = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imManager.isActive()) {
                    imManager.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
                // Empty or whitespace-only input shows a toast and does not search, but the Enter
                // key is still consumed.
                if (TextUtils.isEmpty(etSearchContent.getText().toString()
                        .trim())) {
                    toast("请输入搜索内容");
                    return true;
                }
                requestSearch();
                return true;
            }

            return false;
        }
    };
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so input made only of spaces counts as empty below.
            String searchStr = etSearchContent.getText().toString().trim();

            // The cursor goes to the end of the text, after any trailing space typed.
            etSearchContent.setSelection(s.length());
            // Any edit shows llChose again, undoing the hide done by requestSearch.
            llChose.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(searchStr)) {
                // With an empty query, the history panel shows only if history has entries, and
                // the shortcuts stay hidden.
                rlHistorySearch.setVisibility(HisSearchEnv.getHisSearchList().isEmpty() ? View.GONE : View.VISIBLE);
                isHidText(true);
            } else {
                rlHistorySearch.setVisibility(View.GONE);
                // With a non-empty query, history is hidden and the three shortcuts appear so the
                // user can pick a category.
                isHidText(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // The order of the titles has to match the order in which the fragments are added below.
        titles.add("医生");
        titles.add("课件");
        titles.add("讲座");


        docListFragment = DocListFragment.newInstance();
        keJianListFragment = KeJianListFragment.newInstance();
        expertListFragment = ExpertJZListFragment.newInstance();
        fragments.add(docListFragment);
        fragments.add(keJianListFragment);
        fragments.add(expertListFragment);


        // History is initialised before initHisSearch first reads the list.
        HisSearchEnv.init();
        initHisSearch();
        initVP();

        // Each request object is tied to one fragment and later receives the query through
        // setSearchStr.
        searchDocList = new SearchDocList(docListFragment, false);
        searchKJList = new SearchKJList(keJianListFragment);
        searchExpertJZList = new SearchExpertJZList(expertListFragment);

        // 监听软键盘事件
        etSearchContent.setOnKeyListener(onKey);
        etSearchContent.addTextChangedListener(watcher);
        ivClearHistorySearch.setOnClickListener(click);
        tvBackBtn.setOnClickListener(click);

        tvSearchDoc.setOnClickListener(click);
        tvSearchKj.setOnClickListener(click);
        tvSearchJz.setOnClickListener(click);

        // The receiver returned here is kept so onDestroy can unregister it. Only the
        // "refresh_all_kejian" message is acted on, and it reloads the courseware list.
        refreshBroadcastReceiver = UtilRefresh.register(this);
        refreshBroadcastReceiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String msg) {
                switch (msg) {
                    case "refresh_all_kejian":
                        keJianListFragment.lazyRefresh();
                        break;
                }
            }
        });
    }

    /**
     * 请求更新
     */
    private void requestSearch() {
        // This method does not check for an empty query itself. The Enter path checks first, and
        // the watcher shows the shortcuts only for non-empty text.
        mSearchContent = etSearchContent.getText().toString().trim();
        searchDocList.setSearchStr(mSearchContent);
        searchExpertJZList.setSearchStr(mSearchContent);
        searchKJList.setSearchStr(mSearchContent);
        // Every search is recorded in history before the lists reload.
        HisSearchEnv.addSearchStr(mSearchContent);
        // Hides the shortcuts and llChose. onBack reads this state to tell a shown result from the
        // initial screen.
        isHidText(true);
        llChose.setVisibility(View.GONE);
        docListFragment.lazyRefresh();
        keJianListFragment.lazyRefresh();
        expertListFragment.lazyRefresh();
    }


    //fragment需要用到的adapter
    private FragmentPagerAdapter fragmentPagerAdapter = null;

    public void initVP() {
        // The null check means only the first call builds and attaches the adapter; later calls do
        // nothing.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            };
            vp.setAdapter(fragmentPagerAdapter);

            // A limit of 2 with three pages keeps all three fragments alive whichever page is
            // shown, so every lazyRefresh reaches a live fragment.
            vp.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(vp);

            // tabLayout1 follows the pager, but its tabs are replaced by three icon-only tabs. The
            // count of 3 has to match the fragments list.
            tabLayout1.setupWithViewPager(vp);
            tabLayout1.removeAllTabs();
            for (int i = 0; i < 3; i++) {
                tabLayout1.addTab(tabLayout1.newTab().setIcon(R.drawable.selector_tablayout_indicator));
            }
        }
    }

    /**
     * 标签点击
     */
    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Copying the tag into the box runs the watcher, which shows the shortcuts; it does
            // not start a search by itself.
            etSearchContent.setText(((TextView) v).getText().toString());
        }
    };

    /**
     * 初始化历史搜索标签
     */
    private void initHisSearch() {
        List<HisSearchTable> hisSearchTables = HisSearchEnv.getHisSearchList();
        // The tag panel is rebuilt from scratch on each call, so repeated calls do not add
        // duplicate tags.
        if (hisSearchTables.size() > 0) {
            isHidText(true);
            rlHistorySearch.setVisibility(View.VISIBLE);
            flHistorySearchTags.removeAllViews();
            int color = getResources().getColor(R.color.theme_text_black);
            // With padding = 5dp in pixels, double_padding = 10dp. Each tag gets margins of 10dp
            // left, 5dp top and bottom and 0 right, and inner padding of 10dp left and right and
            // 5dp top and bottom.
            int padding = AppUtil.dip2px(this, 5);
            int double_padding = padding * 2;
            for (HisSearchTable h : hisSearchTables) {
                TextView tv = new TextView(this);
                tv.setSingleLine();
                // A single line capped at 200dp and ellipsized at the end cuts off long queries.
                tv.setMaxWidth(AppUtil.dp2px(this, 200));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(h.getSearchStr());
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mlp.setMargins(double_padding, padding, 0, padding);
                tv.setPadding(double_padding, padding, double_padding, padding);
                tv.setLayoutParams(mlp);
                tv.setBackgroundResource(R.drawable.selector_bg_gray_fafafafa);
                tv.setTextColor(color);
                tv.setTextSize(15);
                tv.setOnClickListener(tagOnClickListener);
                flHistorySearchTags.addView(tv);
            }
        } else {
            isHidText(true);
            rlHistorySearch.setVisibility(View.GONE);
        }
    }

    /**
     * The three shortcut labels and their divider lines are always shown or hidden together.
     */
    private void isHidText(boolean isHid) {
        if (isHid) {
            lineSearchKJ.setVisibility(View.GONE);
            lineSearchDoc.setVisibility(View.GONE);
            lineSearchJZ.setVisibility(View.GONE);
            tvSearchKj.setVisibility(View.GONE);
            tvSearchDoc.setVisibility(View.GONE);
            tvSearchJz.setVisibility(View.GONE);
        } else {
            lineSearchKJ.setVisibility(View.VISIBLE);
            lineSearchDoc.setVisibility(View.VISIBLE);
            lineSearchJZ.setVisibility(View.VISIBLE);
            tvSearchKj.setVisibility(View.VISIBLE);
            tvSearchDoc.setVisibility(View.VISIBLE);
            tvSearchJz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 允许按物理返回键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the system default of finishing the activity never
        // runs on its own.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回按钮处理
     */
    private void onBack() {
        // 判断是否在搜索状态
        if (!tvSearchDoc.isShown() && llChose.isShown()) {
            // In the reset state the shortcuts are hidden and llChose is visible, so a second back
            // press from there closes the screen.
            finish();
        } else {
            isHidText(true);
            initHisSearch();
            // Clearing the text runs the watcher, which shows the history panel again if history
            // has entries.
            etSearchContent.setText("");
            llChose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dataRefresh(BaseDataFragment baseDataFragment) {
        super.dataRefresh(baseDataFragment);
        // Routing uses the fragment's simple class name as a string, so renaming one of these
        // classes stops its callbacks without any error, since there is no default case.
        switch (baseDataFragment.getClass().getSimpleName()) {
            case "DocListFragment":
                searchDocList.refresh();
                break;
            case "KeJianListFragment":
                searchKJList.refresh();
                break;
            case "ExpertJZListFragment":
                searchExpertJZList.refresh();
                break;
        }
    }

    @Override
    public void dataLoadMore(BaseDataFragment baseDataFragment) {
        super.dataLoadMore(baseDataFragment);
        // Load-more requests are routed by class name the same way as refreshes.
        switch (baseDataFragment.getClass().getSimpleName()) {
            case "DocListFragment":
                searchDocList.loadMore();
                break;
            case "KeJianListFragment":
                searchKJList.loadMore();
                break;
            case "ExpertJZListFragment":
                searchExpertJZList.loadMore();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with UtilRefresh.register in onCreate, so the receiver does not outlive the
        // activity.
        UtilRefresh.unregisterReceiver(refreshBroadcastReceiver, this);
    }

}
