/*
 * Lets the user pick a patient from a list, or add a new one, and returns the chosen patient's id
 * to the activity that started it. onCreate sets up the title bar, attaches a PatientListFragment
 * and creates two loaders on it: requestPatientList for the full list and searchPatientList for
 * keyword results. The isSearch flag decides which loader dataRefresh and dataLoadMore call. The
 * keyboard search action sets it, and emptying the field or tapping the delete icon clears it. A
 * shared click listener handles the add icon and the delete icon.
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

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.cynerio.js.gezx.rquestdata.patient.RequestPatientList;
import com.cynerio.js.gezx.rquestdata.search.SearchPatientList;
import com.cynerio.js.gezx.ui.mine.activity.AddPatientActivity;
import com.cynerio.js.gezx.ui.search.fragment.PatientListFragment;
import com.cynerio.js.gezx.util.AppUtil;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.listener.NoDoubleOnClickListener;

public class ChosePatientActivity extends GeBaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private PatientListFragment patientListFragment;
    private boolean isSearch = false;
    private String mSearch = "";
    private SearchPatientList searchPatientList;
    private RequestPatientList requestPatientList;

    /**
     * Starts this screen for a result. On a selection the caller receives ActivityResult.REFRESH
     * with the patient's id under the key patientId.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChosePatientActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_patient_list);
        ButterKnife.bind(this);
        showTitile("选择患者");
        showTvLeft("取消");
        showIvRight(R.drawable.icon_add_patient);
        mTvLeftTitle.setTextColor(getResources().getColor(R.color.theme_text_theme));
        mTvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The click field is initialised when the activity object is constructed, so it is already
        // set when onCreate reaches these lines.
        mClRightIv.setOnClickListener(click);
        ivDelete.setOnClickListener(click);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        patientListFragment = (PatientListFragment) fragmentManager.findFragmentById(R.id.fl_content);
        if (patientListFragment == null) {
            patientListFragment = PatientListFragment.newInstance();
            beginTransaction.add(R.id.fl_content, patientListFragment);
        }
        beginTransaction.commit();
        patientListFragment.setOnItemClick(new PatientListFragment.OnItemClick() {
            @Override
            public void itemClick(PatientList patientList) {
                Intent intent = new Intent();
                // Only the patient's id is returned, not the whole PatientList object.
                intent.putExtra("patientId", patientList.getPatientId());
                setResult(ActivityResult.REFRESH, intent);
                finish();
            }

            // Long presses are ignored on this screen.
            @Override
            public void itemLongClick(PatientList patientList) {
            }

        });
        // The loaders are created before doSearch installs the listeners that call them.
        requestPatientList = new RequestPatientList(patientListFragment, true);
        searchPatientList = new SearchPatientList(patientListFragment, true);
        doSearch();
    }

    /**
     * One NoDoubleOnClickListener serves both icons and branches on the clicked view's id. An id
     * not listed falls through with no action.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.cl_right_iv:
                    // Opens AddPatientActivity. When result.refresh() is true, the list fragment
                    // reloads so the new patient appears.
                    start(new Intent(ChosePatientActivity.this, AddPatientActivity.class), new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.refresh()) {
                                patientListFragment.lazyRefresh();
                            }
                        }
                    });
                    break;
                case R.id.iv_delete:
                    delete();
                    break;
            }
        }
    };

    public void doSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String search = etSearch.getText().toString().trim();
                // Only the keyboard search action is handled; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivDelete.setVisibility(View.VISIBLE);
                    AppUtil.hideKeyBoard(ChosePatientActivity.this);
                    // Trimmed input that is empty, such as only spaces, shows a toast and leaves
                    // the current list mode unchanged.
                    if (TextUtils.isEmpty(search)) {
                        toast("请输入您想要搜索的内容");
                        return true;
                    } else {
                        // For input " Wang " the keyword becomes "Wang". isSearch is set before
                        // onRefresh so that dataRefresh picks searchPatientList.
                        mSearch = search;
                        searchPatientList.setSearchStr(mSearch);
                        isSearch = true;
                        patientListFragment.onRefresh();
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
                // An empty or all-space field ends search mode and returns the fragment to the
                // full list via requestOldData. Non-empty text only shows the delete icon, and
                // searching waits for the search action.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                    isSearch = false;
                    requestPatientList.requestOldData();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reached from the delete icon through the shared listener; it clears the field and goes back
     * to the full list.
     */
    public void delete() {
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        isSearch = false;
        requestPatientList.requestOldData();

    }

    /**
     * Runs the base refresh first, then the loader chosen by isSearch.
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
     * Paging uses the same flag, so more rows come from the loader that filled the list.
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
