/*
 * Fills the header panel of the user's own page with the doctor's profile, counts, avatar and
 * certification state, and routes taps to the related screens. onRefresh either shows a logged-out
 * placeholder or fetches the profile with GeMineInfo and passes it to showData. showData sets
 * isNeedComple when the name or ID number is missing; that flag blocks the certification button
 * and makes the name and title open the profile completion screen. A single click listener handles
 * every tap, but it first checks the static RequestMineKeJianList.isServiceErr flag and, when that
 * flag is set, refreshes and shows a toast instead of navigating. The four counts are cached in
 * fields so that onRefresh can repaint the last known numbers before a new response arrives.
 */
package com.cynerio.js.gezx.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geMine.GeMineInfo;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.rquestdata.user.RequestMineKeJianList;
import com.cynerio.js.gezx.ui.kejian.activity.AddKJActivity;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.mine.activity.DocAuthActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineCollectListActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineConsultationActivity;
import com.cynerio.js.gezx.ui.mine.activity.MinePatientListActivity;
import com.cynerio.js.gezx.ui.mine.activity.UserMessageActivity;
import com.cynerio.js.gezx.ui.setting.activity.CompleteUserMessageActivity;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.listener.NoDoubleOnClickListener;

import okhttp3.Call;

public class MineHeadFragment extends GeBaseFragment {
    @BindView(R.id.iv_head)             ImageView ivHead;
    @BindView(R.id.cv_head)             CardView cvHead;
    @BindView(R.id.tv_user_name)        TextView tvUserName;
    @BindView(R.id.tv_auth_status)      TextView tvAuthStatus;
    @BindView(R.id.tv_user_title)       TextView tvUserTitle;
    @BindView(R.id.tv_auth)             TextView tvAuth;
    @BindView(R.id.ll_modules)          LinearLayout llModules;
    @BindView(R.id.tv_kj_tip)           TextView tvKjTip;
    @BindView(R.id.iv_add_kj)           ImageView ivAddKj;
    @BindView(R.id.ll_my_patient)       LinearLayout llMyPatient;
    @BindView(R.id.ll_my_hz)            LinearLayout llMyHz;
    @BindView(R.id.ll_my_zz)            LinearLayout llMyZz;
    @BindView(R.id.ll_my_sc)            LinearLayout llMySc;
    @BindView(R.id.cl_user_message)     ConstraintLayout clUserMessage;
    @BindView(R.id.tv_patient_count)    TextView tvPatientCount;
    @BindView(R.id.tv_hz_count)         TextView tvHzCount;
    @BindView(R.id.tv_zj_count)         TextView tvZjCount;
    @BindView(R.id.tv_sc_count)         TextView tvScCount;
    /**
     * Set in initView and released in onDestroyView, so initView must run before the view is
     * destroyed.
     */
    Unbinder unbinder;
    /**
     * True when the last profile lacked a name or an ID number; the click listener reads it to
     * block certification.
     */
    private boolean isNeedComple = false;

    /**
     * Counts parsed from the last successful profile response, or zero until one arrives;
     * onRefresh repaints them first.
     */
    private int patientCount = 0;
    private int hzCount = 0;
    private int zjCount = 0;
    private int scCount = 0;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine_head;
    }
    public static MineHeadFragment newInstance() {
        Bundle args = new Bundle();
        MineHeadFragment fragment = new MineHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // The view fields stay null until this bind, so the listener setup that follows depends on
        // it running first.
        unbinder = ButterKnife.bind(this, mRootView);
        tvAuth.setOnClickListener(click);
        llMyHz.setOnClickListener(click);
        llMyPatient.setOnClickListener(click);
        llMySc.setOnClickListener(click);
        llMyZz.setOnClickListener(click);
        ivAddKj.setOnClickListener(click);
        clUserMessage.setOnClickListener(click);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The cached int is turned into text by concatenation, so 0 shows as "0".
        tvPatientCount.setText(""+patientCount);
        tvHzCount.setText(""+hzCount);
        tvZjCount.setText(""+zjCount);
        tvScCount.setText(""+scCount);
        // Colours are reset here because showData may have turned the title yellow for an
        // incomplete profile.
        tvUserTitle.setTextColor(getResources().getColor(R.color.theme_text_black));
        tvUserName.setTextColor(getResources().getColor(R.color.theme_text_black));
        if (UserEnv.isLogin()) {
            initDocData();
        } else {
            tvUserTitle.setVisibility(View.VISIBLE);
            isNeedComple = false;
            tvUserName.setEnabled(false);
            tvUserTitle.setEnabled(false);
            // Clearing the shared error flag on logout stops the click listener from blocking
            // every tap.
            RequestMineKeJianList.isServiceErr = false;
            tvUserName.setText("登录");
            tvUserTitle.setText("好好学习，天天向上");
            tvAuth.setEnabled(true);
            tvAuth.setText("医生认证，享受更多服务");
            tvAuth.setTextColor(getResources().getColor(R.color.theme_text_theme));
            tvAuthStatus.setVisibility(View.GONE);
            tvAuth.setVisibility(View.VISIBLE);
            UtilGlide.loadImage(R.drawable.icon_head_man, ivHead);
        }
    }

    private void initDocData() {
        // Only onSuccess is overridden, so a failed request leaves the views as onRefresh left
        // them.
        new GeMineInfo("1",
                "0").post(new CallBack<GeMineInfo.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeMineInfo.Rsp> response) {
                GeMineInfo.Rsp.DocEntity docEntity = response.body().getDocEntity();
                showData(docEntity);
                // A successful profile load clears the shared error flag, so later taps navigate
                // normally again.
                if (RequestMineKeJianList.isServiceErr) {
                    RequestMineKeJianList.isServiceErr = false;
                }
            }
        });
    }

    private void showData(GeMineInfo.Rsp.DocEntity docEntity) {
        // Reset first so that an earlier incomplete profile does not carry over into this
        // response.
        isNeedComple = false;
        // 判断是否需要完善信息（未完善医生姓名）
        if (TextUtils.isEmpty(docEntity.getName())) {isNeedComple = true;}
        // 如果是没有身份证信息，也是需要完善
        if (TextUtils.isEmpty(docEntity.getDocIdNo())) {isNeedComple = true;}
        // 设置Id对应的认证状态
        UserEnv.setAuthStatus(docEntity.getAuthenticateStatus(), docEntity.getDocId());
        // 设置获取到的用户姓名（如无给提示）
        tvUserName.setText(TextUtils.isEmpty(docEntity.getName())?"待完善":docEntity.getName());
        // Made visible again because an earlier render may have hidden the title.
        tvUserTitle.setVisibility(View.VISIBLE);
        // For an incomplete profile the title shows the job title if present and otherwise a
        // prompt, in yellow, to invite a tap.
        if (isNeedComple) {
            tvUserTitle.setText(TextUtils.isEmpty(docEntity.getDocTitle())?"点击完善个人信息":docEntity.getDocTitle());
            tvUserTitle.setTextColor(getResources().getColor(R.color.theme_text_yellow));
        } else {
            tvUserTitle.setTextColor(getResources().getColor(R.color.theme_text_black));
            // job
            if (TextUtils.isEmpty(docEntity.getDocTitle())) {
                tvUserTitle.setVisibility(View.GONE);
            } else {
                tvUserTitle.setText(docEntity.getDocTitle());
            }
        }
        // 设置患者数
        tvPatientCount.setText(docEntity.getPatientCount());
        // Each count string is shown as it is and also parsed into its cache field; for example
        // "12" is displayed and stored as 12 for the next onRefresh.
        patientCount = Integer.valueOf(docEntity.getPatientCount());
        // 设置会诊数
        tvHzCount.setText(docEntity.getDiagnosis1Count());
        hzCount = Integer.valueOf(docEntity.getDiagnosis1Count());
        // 设置转诊数
        tvZjCount.setText(docEntity.getDiagnosis2Count());
        zjCount = Integer.valueOf(docEntity.getDiagnosis2Count());
        // 设置收藏数
        tvScCount.setText(docEntity.getCollectionCount());
        scCount = Integer.valueOf(docEntity.getCollectionCount());

        // 设置头像
        if (TextUtils.isEmpty(docEntity.getImg())) {
            // 设置头像
            if (UtilCheck.ID.isMan(docEntity.getDocIdNo())) {
                // With no image key, the default avatar is chosen by gender, using UtilCheck to
                // read it from the ID number.
                UtilGlide.loadImage(R.drawable.icon_head_man, ivHead);
            } else {
                UtilGlide.loadImage(R.drawable.icon_head_wom, ivHead);
            }
        } else {
            // A value that already contains the image service prefix is loaded as it is; a bare
            // key such as "abc" has the prefix added in front of it.
            String img = docEntity.getImg();
            if (img.contains("http://attachmanager.example/attachmanager/myrecord/viewimg?imgKey=")) {
                UtilGlide.loadImage(img, ivHead);
            } else {
                UtilGlide.loadImage("http://attachmanager.example/attachmanager/myrecord/viewimg?imgKey="+img, ivHead);
            }
        }
        // 设置认证状态
        tvAuthStatus.setVisibility(View.VISIBLE);
        // Re-enabled on every render; only status "0" disables it again below.
        tvAuth.setEnabled(true);
        // A status other than "0", "1", "2" or "4" matches no case, so tvAuth and the status label
        // keep whatever text they had before.
        switch (docEntity.getAuthenticateStatus()) {
            case "1":   // 已认证
                tvAuth.setVisibility(View.GONE);
                tvAuthStatus.setText("已认证");
                tvAuthStatus.setTextColor(getResources().getColor(R.color.white));
                tvAuthStatus.setBackgroundResource(R.drawable.shape_radiu_orange_ffe0b090);
                break;
            case "0":   // 待审核
                tvAuth.setEnabled(false);
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("审核中，请耐心等待");
                tvAuth.setTextColor(getResources().getColor(R.color.theme_text_yellow));
                tvAuthStatus.setText("暂未认证");
                tvAuthStatus.setTextColor(getResources().getColor(R.color.white));
                tvAuthStatus.setBackgroundResource(R.drawable.shape_radiu_gray_cdcdcd);
                break;
            case "2":   // 认证失败
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("认证失败，请重新认证");
                tvAuth.setTextColor(getResources().getColor(R.color.theme_text_yellow));
                tvAuthStatus.setText("暂未认证");
                tvAuthStatus.setTextColor(getResources().getColor(R.color.white));
                tvAuthStatus.setBackgroundResource(R.drawable.shape_radiu_gray_cdcdcd);
                break;
            case "4":   // 未认证
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("医生认证，享受更多服务");
                tvAuth.setTextColor(getResources().getColor(R.color.theme_text_theme));
                tvAuthStatus.setText("暂未认证");
                tvAuthStatus.setTextColor(getResources().getColor(R.color.white));
                tvAuthStatus.setBackgroundResource(R.drawable.shape_radiu_gray_cdcdcd);
                break;
        }
        // The listeners for name and title are attached only here, so those views respond only
        // after a profile has been found incomplete; otherwise they are disabled.
        if (isNeedComple) {
            tvUserName.setEnabled(true);
            tvUserTitle.setEnabled(true);
            tvUserName.setOnClickListener(click);
            tvUserTitle.setOnClickListener(click);
        } else {
            tvUserName.setEnabled(false);
            tvUserTitle.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; calling it a second time throws.
        unbinder.unbind();
    }
    
    /**
     * Opens the user message screen and does a lazy refresh only when the returned result asks for
     * one.
     */
    private void toUserMess() {
        start(new Intent(getActivity(), UserMessageActivity.class), result -> {
            if (result.refresh()) { lazyRefresh();}
        });
    }

    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // This check comes before any routing, so a pending service error blocks every button
            // until a refresh succeeds.
            if (RequestMineKeJianList.isServiceErr) {
                refresh();
                UtilToast.showToast("接口问题，请重试");
                return;
            }
            switch (v.getId()) {
                // 去认证
                case R.id.tv_auth:
                    // Certification is refused until both the name and the ID number are filled
                    // in.
                    if (isNeedComple) {
                        UtilToast.showToast("请先完善个人信息");
                        return;
                    }
                    DocAuthActivity.start(getActivity());
                    break;
                case R.id.ll_my_hz: // 医生会诊
                    // Consultation and referral open the same activity, told apart by the "1" or
                    // "2" argument.
                    MineConsultationActivity.start(getActivity(), "1");
                    break;
                case R.id.ll_my_zz: // 医生转诊
                    MineConsultationActivity.start(getActivity(), "2");
                    break;
                case R.id.ll_my_patient:    // 我的患者
                    MinePatientListActivity.start(getActivity());
                    break;
                case R.id.ll_my_sc: // 我的收藏
                    MineCollectListActivity.start(getActivity());
                    break;
                case R.id.iv_add_kj:
                    AddKJActivity.start(getActivity(), null);
                    break;
                case R.id.cl_user_message:
                    // A logged-in user goes to the profile screen; otherwise the login screen
                    // opens and the header refreshes if it returns a refresh result.
                    if (UserEnv.isLogin()) {
                        toUserMess();
                    } else {
                        start(new Intent(getActivity(), LoginActivity.class), new IResult() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.refresh()) {
                                    refresh();
                                }
                            }
                        });
                    }
                    break;
                // Both labels fall through to the profile completion screen.
                case R.id.tv_user_name:
                case R.id.tv_user_title:
                    CompleteUserMessageActivity.start(getActivity());
                    break;
            }
        }
    };
}
