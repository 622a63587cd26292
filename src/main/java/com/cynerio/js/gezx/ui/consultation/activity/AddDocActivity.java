/*
 * Lets the user pick a doctor from a list and returns that choice to the activity that started it
 * for a result. onCreate builds the title bar, attaches a DocListFragment and creates two loaders
 * on that fragment: requestDocList for the plain list and searchDocList for keyword results. The
 * isSearch flag decides which loader dataRefresh and dataLoadMore drive. The keyboard search
 * action sets it, and emptying the field or tapping the delete icon clears it. Tapping a list item
 * ends the screen with the chosen DocList.
 */
package com.cynerio.js.gezx.ui.consultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.tzj.baselib.chain.activity.start.ActivityResult;

public class AddDocActivity extends GeBaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private DocListFragment docListFragment;
    private String mSearchContent;
    private RequestDocList requestDocList;
    private SearchDocList searchDocList;
    private boolean isSearch = false;

    /**
     * Opens this screen for a result. On a selection the caller receives ActivityResult.REFRESH
     * and the chosen DocList under the key info, with the same requestCode.
     */
    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, AddDocActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        ButterKnife.bind(this);
        showTitile("选择医生");
        showTvLeft("取消");
        mTvLeftTitle.setTextColor(getResources().getColor(R.color.theme_text_theme));
        mTvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        docListFragment = (DocListFragment) fragmentManager.findFragmentById(R.id.fl_content);
        if (docListFragment == null) {
            docListFragment = DocListFragment.newInstance();
            beginTransaction.add(R.id.fl_content, docListFragment);
        }
        beginTransaction.commit();
        // doSearch only installs listeners. Those listeners use searchDocList and requestDocList,
        // which are assigned a few lines below, before any user input can reach them.
        doSearch();
        docListFragment.setOnItemClick(new DocListFragment.OnItemClick() {
            @Override
            public void itemClick(DocList docList) {
                Intent intent = new Intent();
                intent.putExtra("info", docList);
                // The chosen doctor is passed back under the key info, and the screen closes at
                // once.
                setResult(ActivityResult.REFRESH, intent);
                finish();
            }
        });
        requestDocList = new RequestDocList(docListFragment, true);
        searchDocList = new SearchDocList(docListFragment, true);
    }
    /**
     * Picks the loader by isSearch, so a refresh after a keyboard search reloads the keyword
     * results and otherwise reloads the full list.
     */
    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        if (isSearch) {
            searchDocList.refresh();
        } else {
            requestDocList.refresh();
        }
    }

    /**
     * Paging follows the same flag, so more pages come from whichever loader filled the list.
     */
    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        if (isSearch) {
            searchDocList.loadMore();
        } else {
            requestDocList.loadMore();
        }
    }

    public void doSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String search = etSearch.getText().toString().trim();
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivDelete.setVisibility(View.VISIBLE);
                    AppUtil.hideKeyBoard(AddDocActivity.this);
                    // The text is trimmed first, so input of only spaces counts as empty: a toast
                    // asks for a keyword and the current list mode stays as it was.
                    if (TextUtils.isEmpty(search)) {
                        toast("请输入您想要搜索的内容");
                        return true;
                    } else {
                        // For input "  Li " the stored keyword is "Li". isSearch is set before
                        // onRefresh so that dataRefresh, which reads the flag, picks
                        // searchDocList.
                        mSearchContent = search;
                        searchDocList.setSearchStr(mSearchContent);
                        isSearch = true;
                        docListFragment.onRefresh();
                        return true;
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, or leaving only spaces, leaves search mode and hands the
                // list back to requestDocList through oldData. Typing text only shows the delete
                // icon and starts no search until the search action.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                    isSearch = false;
                    requestDocList.oldData();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The generated binding routes the delete icon's clicks here. It empties the field and returns
     * to the plain list in the same way as the text watcher.
     */
    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        isSearch = false;
        requestDocList.oldData();
    }
}
