/*
 * Lists experts in a DocListFragment, with a search box above the list. The isSearch flag decides
 * whether the fragment's refresh and load-more callbacks go to RequestDocList or to SearchDocList.
 * The search key stores the trimmed query, sets the flag and asks the fragment to refresh.
 * Emptying the box, by typing or by the delete icon, clears the flag and calls
 * RequestDocList.oldData. Tapping an item opens DocDetailActivity for that item's docId.
 */
package com.cynerio.js.gezx.ui.zjjs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.rquestdata.expert.RequestDocList;
import com.cynerio.js.gezx.rquestdata.search.SearchDocList;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.cynerio.js.gezx.util.AppUtil;

/**
 * 专家介绍 界面
 */
public class ExpertIntroduceActivity extends GeBaseActivity {

    @BindView(R.id.et_search)
    EditText  etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private SearchDocList searchDocList;
    /**
     * Set true only by a non-empty search action; set false when the text becomes empty or the
     * delete icon is tapped.
     */
    private boolean       isSearch = false;
    private DocListFragment docListFragment;
    private RequestDocList requestDocList;

    /**
     * Holds the last non-empty query; an empty search leaves the earlier value here.
     */
    private String mSearchContent;


    public static void start(Context context) {
        context.startActivity(new Intent(context, ExpertIntroduceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        ButterKnife.bind(this);
        initBackTitle("专家介绍");
        doBackFinish();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        docListFragment = (DocListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (docListFragment == null) {
            docListFragment = DocListFragment.newInstance();
            ft.add(R.id.fl_content, docListFragment);
        }
        ft.commit();

        // Set on every onCreate, so a restored fragment gets a listener too.
        docListFragment.setOnItemClick(new DocListFragment.OnItemClick() {
            @Override
            public void itemClick(DocList gedocList) {
                DocDetailActivity.start(ExpertIntroduceActivity.this, gedocList.getDocId());
            }
        });

        // The listeners refer to requestDocList and searchDocList, which are assigned just after
        // this; they read them only when a later input event fires.
        doSearch();
        requestDocList = new RequestDocList(docListFragment, false);
        searchDocList = new SearchDocList(docListFragment, false);
    }

    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        // Example: after searching "abc", isSearch is true, so a pull to refresh reloads
        // searchDocList with that query rather than the plain list.
        if(isSearch) {
            searchDocList.refresh();
        }else {
            requestDocList.refresh();
        }
    }

    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        if(isSearch) {
            searchDocList.loadMore();
        }else {
            requestDocList.loadMore();
        }
    }

    public void doSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int i, KeyEvent keyEvent) {
                String content = etSearch.getText().toString().trim();
                if (i == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    // The delete icon is shown and the keyboard hidden before the empty check, so
                    // both happen even when the query is rejected.
                    ivDelete.setVisibility(View.VISIBLE);
                    AppUtil.hideKeyBoard(ExpertIntroduceActivity.this);
                    if (TextUtils.isEmpty(content)) {
                        toast("请输入您想要搜索的内容");
                        // Returning true consumes the search key even when the query is rejected.
                        return true;
                    } else {
                        mSearchContent = content;
                    }
                    searchDocList.setSearchStr(mSearchContent);
                    // The flag is set before lazyRefresh, so a dataRefresh call made after it goes
                    // to searchDocList.
                    isSearch = true;
                    docListFragment.lazyRefresh();
                    return true;
                }
                // Other editor actions are not handled here and fall back to the default
                // behaviour.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                String content = etSearch.getText().toString().trim();
                // Whenever the trimmed text becomes empty, for example after deleting "abc" key by
                // key, the screen leaves search mode.
                if (TextUtils.isEmpty(content)) { //输入没有文字
                    ivDelete.setVisibility(View.GONE);
                    isSearch = false;
                    requestDocList.oldData();
                } else { //输入有文字
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        // setText("") also fires afterTextChanged with empty text, which runs the same reset steps
        // as the lines below.
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        isSearch = false;
        requestDocList.oldData();
    }
}
