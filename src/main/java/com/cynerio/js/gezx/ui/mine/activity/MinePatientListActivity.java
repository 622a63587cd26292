/*
 * Shows the signed-in user's patients in a hosted list fragment, with a search box that switches
 * the list between the full patient list and search results. onCreate sends unauthenticated users
 * away, then binds views, attaches or reuses the fragment, and wires item click to open details
 * and long click to a delete dialog. It then creates the two request helpers. The isSearch flag is
 * set by the keyboard search action and cleared when the box goes blank or the clear icon is
 * pressed. That flag decides which helper dataRefresh and dataLoadMore forward to. Returning from
 * detail or add screens with a refresh result, or a successful delete, calls the fragment's
 * lazyRefresh.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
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

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.gePatient.GePatientDelete;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.rquestdata.patient.RequestPatientList;
import com.cynerio.js.gezx.rquestdata.search.SearchPatientList;
import com.cynerio.js.gezx.ui.search.fragment.PatientListFragment;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;

import okhttp3.Call;

public class MinePatientListActivity extends GeBaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * True while the list shows search results rather than the full list; read only by dataRefresh
     * and dataLoadMore to pick a helper.
     */
    private boolean isSearch = false;
    /**
     * Last non-blank search text that was submitted; it is stored only when the search action
     * fires, not on every keystroke.
     */
    private String mSearch = "";
    private PatientListFragment patientListFragment;
    private RequestPatientList requestPatientList;
    private SearchPatientList searchPatientList;

    /**
     * Launches this screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MinePatientListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unauthenticated users get a toast and the activity finishes before a layout is set; the
        // return keeps the view binding and the fragment setup from running on a closing activity.
        if (!UserEnv.isAuthed()) {
            AppUtil.showToast(this, "认证后可添加患者");
            finish();
            return;
        }
        setContentView(R.layout.activity_mine_patient_list);
        ButterKnife.bind(this);
        initView();

        //碎片
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is looked up by tag first so that, after the activity is recreated, the
        // restored instance is reused instead of a second copy being added to fl_content.
        patientListFragment = (PatientListFragment) fragmentManager.findFragmentByTag(getLocalClassName());
        if (patientListFragment == null) {
            patientListFragment = PatientListFragment.newInstance();
            fragmentTransaction.add(R.id.fl_content, patientListFragment, getLocalClassName());
        }
        // Commits even when nothing was added; in that case the transaction is empty.
        fragmentTransaction.commit();

        // The listener is set on every creation, including on a reused fragment, because the old
        // listener belonged to the destroyed activity instance.
        patientListFragment.setOnItemClick(new PatientListFragment.OnItemClick() {
            @Override
            public void itemClick(PatientList patientInfo) {
                Intent intent = new Intent(MinePatientListActivity.this, PatientDetailActivity.class);
                intent.putExtra("patientId", patientInfo.getPatientId());
                // Opens the detail screen for a result; the list reloads only when the detail
                // screen reports a refresh.
                start(intent, new IResult() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.refresh()) {
                            //接收刷新
                            patientListFragment.lazyRefresh();
                        }
                    }
                });
            }

            @Override
            public void itemLongClick(PatientList patientInfo) {
                ListButtonDialog listButtonDialog = new ListButtonDialog(MinePatientListActivity.this);
                listButtonDialog.addView("删除", R.color.theme_text_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a delete request for the pressed patient. On success it
                        // broadcasts the "refresh_mine_head" refresh and reloads the list, and
                        // onFinish hides the progress indicator shown just before the post.
                        GePatientDelete gePatientDelete = new GePatientDelete();
                        gePatientDelete.patientId = patientInfo.getPatientId();
                        showProgress();
                        gePatientDelete.post(new CallBack(MinePatientListActivity.this) {
                            @Override
                            public void onSuccess(Call call, IResponse response) {
                                UtilRefresh.sendRefreshBR(MinePatientListActivity.this, "refresh_mine_head");
                                patientListFragment.lazyRefresh();
                            }


                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissProgress();
                            }
                        });

                        // The dialog closes as soon as the request is sent, without waiting for
                        // the server's answer.
                        listButtonDialog.dismiss();
                        listButtonDialog.dismiss();
                    }
                });
                listButtonDialog.addView("取消", R.color.theme_text_theme, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listButtonDialog.dismiss();
                    }
                });
                listButtonDialog.show();
            }
        });


        // Search listeners are registered before the request helpers exist. This works only
        // because they fire on later user input, so both helpers must be created before any search
        // or clear can happen.
        refresh();
        doSearch();
        requestPatientList = new RequestPatientList(patientListFragment, false);
        searchPatientList = new SearchPatientList(patientListFragment, false);
    }


    @Override
    public void initView() {
        initBackTitle("我的患者");
        doBackFinish();
        showIvRight(R.drawable.icon_add_patient);
        ivDelete.setOnClickListener(click);
        mClRightIv.setOnClickListener(click);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * Registers the two search-box listeners. Submitting non-blank text enters search mode.
     * Emptying the box leaves search mode and reloads the full list.
     */
    public void doSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Input is trimmed, so "  Li " is searched as "Li" and input made only of spaces
                // counts as empty.
                String search = etSearch.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索完成
                    ivDelete.setVisibility(View.VISIBLE);
                    AppUtil.hideKeyBoard(MinePatientListActivity.this);//隐藏键盘
                    // An empty submission shows a toast and consumes the key event, but leaves
                    // isSearch and the current list unchanged.
                    if (TextUtils.isEmpty(search)) {
                        toast("请输入您想要搜索的内容");
                        return true;
                    }
                    mSearch = search;//搜索时把值存下来
                    searchPatientList.setSearchStr(mSearch);
                    isSearch = true;
                    patientListFragment.lazyRefresh();
                    return true;
                }
                // Editor actions other than search are not consumed, so the default handling still
                // applies.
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
                // Typing alone never starts a search; it only toggles the clear icon. A box that
                // becomes blank or whitespace-only drops search mode and requests the full list
                // again.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {//搜索框为空
                    ivDelete.setVisibility(View.GONE);
                    isSearch = false;
                    //获取初始数据
                    requestPatientList.requestOldData();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Handler for the clear icon: empties the box, hides the icon and returns to the full list.
     */
    public void delete() {
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        isSearch = false;
        //获取初始数据
        requestPatientList.requestOldData();
    }





    /**
     * One click listener is shared by the add-patient icon and the clear icon, and it dispatches
     * by view id.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.cl_right_iv) {

                // Opens the add-patient screen; the list reloads only if that screen reports a
                // refresh.
                start(new Intent(MinePatientListActivity.this, AddPatientActivity.class), new IResult() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.refresh()) {
                            patientListFragment.lazyRefresh();
                        }
                    }
                });


            } else if (viewId == R.id.iv_delete) {
                //删除
                delete();
            }
        }
    };

    /**
     * Refresh requests go to the search helper while in search mode, otherwise to the full-list
     * helper. For example, after searching "Li", pulling to refresh re-runs that search.
     */
    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        super.dataRefresh(fragment);
        if (isSearch) {
            searchPatientList.refresh();
        } else {
            requestPatientList.refresh();
        }
    }

    /**
     * Paging follows the same isSearch switch as dataRefresh, so more pages come from whichever
     * query is currently shown.
     */
    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        super.dataLoadMore(fragment);
        if (isSearch) {
            searchPatientList.loadMore();
        } else {
            requestPatientList.loadMore();
        }
    }
}
