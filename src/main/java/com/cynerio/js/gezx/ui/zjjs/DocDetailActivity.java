/*
 * Shows one doctor's profile, found by the "docId" intent extra, above a KeJianListFragment that
 * lists items for that same doctor. onRefresh posts a GeDoctorDetail request. On success it fills
 * the head image, name, title and hospital, then shows the collect checkbox and wires it to
 * CollectPointOpt. The list fragment's refresh and load-more callbacks come back through
 * dataRefresh and dataLoadMore, which forward them to a RequestDocDetailKeJianList bound to the
 * fragment and docId. docId, collectPointOpt and the bound views are shared by the profile load,
 * the checkbox and the list request.
 */
package com.cynerio.js.gezx.ui.zjjs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geDoctor.GeDoctorDetail;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.cynerio.js.gezx.rquestdata.expert.RequestDocDetailKeJianList;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;

import okhttp3.Call;

public class DocDetailActivity extends GeBaseActivity {
    @BindView(R.id.iv_head)
    ImageView       ivHead;
    @BindView(R.id.tv_user_name)
    TextView        tvUserName;
    @BindView(R.id.tv_user_title)
    TextView        tvUserTitle;
    @BindView(R.id.tv_hos_name)
    TextView        tvHosName;
    @BindView(R.id.cb_collect)
    CheckBox        cbCollect;
    @BindView(R.id.iv_left_back)
    ImageView       ivLeftBack;
    /**
     * Read once in onCreate and used by the profile request, the list request and both collect
     * calls; it is null if the screen was started without the extra.
     */
    private String                       docId;
    private KeJianListFragment           keJianListFragment;
    /**
     * One instance for the life of the screen; each successful profile load replaces its result
     * listener.
     */
    private CollectPointOpt              collectPointOpt;
    private RequestDocDetailKeJianList   requestKJList;
    private RefreshBroadcastReceiver     refreshBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);
        // Binding must come before doBackFinish, because doBackFinish reads ivLeftBack.
        ButterKnife.bind(this);
        doBackFinish();
        collectPointOpt = new CollectPointOpt();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        keJianListFragment = (KeJianListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (keJianListFragment == null) {
            keJianListFragment = KeJianListFragment.newInstance();
            ft.add(R.id.fl_content, keJianListFragment);
        }
        // Committed even when a restored fragment was found and nothing was added.
        ft.commit();

        docId = getIntent().getStringExtra("docId");
        // Built after the fragment is resolved, so list results go to the fragment actually
        // attached, new or restored.
        requestKJList = new RequestDocDetailKeJianList(keJianListFragment, docId, true);
        // Hidden until a profile load succeeds, so the box can't be toggled before the real
        // collect status is set; if the request fails it stays hidden.
        cbCollect.setVisibility(View.GONE);
        refresh();
    }

    /**
     * Puts the id under the same "docId" key that onCreate reads back.
     */
    public static void start(Context context, String docId) {
        Intent intent = new Intent(context, DocDetailActivity.class);
        intent.putExtra("docId", docId);
        context.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // A new request object is built on every refresh, using the current docId.
        GeDoctorDetail detail = new GeDoctorDetail(docId, "1", "0");
        detail.post(new CallBack<GeDoctorDetail.Rsp>(DocDetailActivity.this) {
            @Override
            public void onSuccess(Call call, IResponse<GeDoctorDetail.Rsp> response) {
                GeDoctorDetail.Rsp rsp = response.body();
                GeDoctorDetail.Rsp.DocInfo docInfo = rsp.getDocInfo();
                UtilGlide.loadImage(docInfo.getImg(), ivHead, R.drawable.icon_head_man);
                tvUserName.setText(docInfo.getName());
                tvUserTitle.setText(docInfo.getDocTitle());
                tvHosName.setText(docInfo.getHospital());

                // Any status other than "0" shows as collected. The listener of an earlier load is
                // dropped first, so setting the state here sends no collect request.
                cbCollect.setOnCheckedChangeListener(null);
                if(rsp.getCollectStatus().equals("0")) {
                    cbCollect.setChecked(false);
                }else {
                    cbCollect.setChecked(true);
                }
                // Made visible only at this point, after the checked state has been set from the
                // response.
                cbCollect.setVisibility(View.VISIBLE);
                // Attached after setChecked, so only user taps reach it: checking calls collectAdd
                // and unchecking calls collectDelet, both for this docId with type "1" and given
                // the box itself.
                cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(isChecked) {
                            collectPointOpt.collectAdd(DocDetailActivity.this, cbCollect, docId, "1");
                        }else {
                            collectPointOpt.collectDelet(DocDetailActivity.this, cbCollect, docId, "1");
                        }
                    }
                });

                // Replaced on each successful load, so only the latest listener gets collect
                // results.
                collectPointOpt.setCollectOperResult(new CollectPointOpt.CollectOperResult() {
                    @Override
                    public void onSuccess(String operId, String optType) {
                        // Only collect results (operId "2") show a toast. Likes and every error stay
                        // silent.
                        if(operId.equals("2")) {
                            if(optType.equals("1")) {
                                UtilToast.showToast("收藏成功");
                            }else {
                                UtilToast.showToast("取消成功");
                            }
                        }
                    }

                    @Override
                    public void onErr(String operId, String optType) {

                    }
                });

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs whether the request succeeded or not, so loadFinish is reached in
                // both cases.
                DocDetailActivity.this.loadFinish();
            }
        });
    }

    @Override
    public void doBackFinish() {
        ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        requestKJList.refresh();
    }

    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        requestKJList.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
