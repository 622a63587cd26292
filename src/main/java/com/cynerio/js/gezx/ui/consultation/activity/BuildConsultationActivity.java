/*
 * Builds and sends one consultation or referral request. onCreate leaves at once for a doctor who
 * is not yet approved. Otherwise it binds the views, fills both cards with placeholders and calls
 * refresh(). onRefresh fills the left card from GeMineInfo and updates myDocId. The two chooser
 * screens set doc and patientId through result callbacks, and loadPatient also fills the patient's
 * rows and images. send needs both doc and patientId. On success it broadcasts list refreshes,
 * returns ActivityResult.REFRESH and closes.
 */
package com.cynerio.js.gezx.ui.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.env.AppConfig;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisAdd;
import com.cynerio.js.gezx.api.geMine.GeMineInfo;
import com.cynerio.js.gezx.api.gePatient.GetGePatient;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.PatientDetailInfo;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.ShowImageFragment;
import com.cynerio.js.gezx.ui.mine.activity.PatientDetailActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：预约会诊 / 转诊。The "type" extra is "1" for a consultation (会诊) and "2" for a referral
 * (转诊). The current doctor chooses the invited doctor (AddDocActivity) and a patient
 * (ChosePatientActivity), then 发送 posts GeDiagnosisAdd.
 */
public class BuildConsultationActivity extends GeBaseActivity {
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_hos)
    TextView tvMineHos;
    @BindView(R.id.iv_doc_head)
    ImageView ivDocHead;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_doc_hos)
    TextView tvDocHos;
    @BindView(R.id.ll_doc)
    LinearLayout llDoc;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.ll_chose_patient)
    LinearLayout llChosePatient;
    @BindView(R.id.rv)
    TzjRecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Sent unchanged as GeDiagnosisAdd.type. Any value other than "2" gets the consultation title
     * and wording.
     */
    private String type;
    /**
     * Starts as UserEnv.CURRENT's id and is replaced when onRefresh succeeds. choseDoc uses it to
     * block inviting oneself.
     */
    private String myDocId;
    /**
     * Null until choseDoc accepts a doctor. showDoc and send both branch on this.
     */
    private DocList doc;
    /**
     * Set only inside loadPatient's onSuccess, so a failed or empty load keeps the previously
     * chosen patient.
     */
    private String patientId;
    /**
     * The same list object handed to rv.setList. loadPatient refills it in place rather than
     * replacing it, and the final modifier keeps that binding.
     */
    private final List<PatientDetailInfo> rows = new ArrayList<>();
    private ShowImageFragment showImageFragment;
    private View llImages;

    /**
     * type is passed through as the "type" extra, which onCreate reads.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BuildConsultationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // A type of null or "1" both give "会诊".
        String kind = "2".equals(type) ? "转诊" : "会诊";
        // Same rule as MineConsultationActivity: doctors not yet approved are sent away before
        // any layout is set.
        if (!UserEnv.isAuthed()) {
            AppUtil.showToast(this, "认证后可添加" + kind);
            finish();
            return;
        }
        setContentView(R.layout.activity_build_consultation);
        ButterKnife.bind(this);
        initBackTitle("2".equals(type) ? "发起转诊" : "预约会诊");
        doBackFinish();
        showTvRight("发送");
        // All four clickable views share the one listener, which tells them apart by view id.
        mTvRightTitle.setOnClickListener(click);
        llDoc.setOnClickListener(click);
        ivAdd.setOnClickListener(click);
        llChosePatient.setOnClickListener(click);

        // The fragment comes from the layout and receives the patient's images in loadPatient.
        showImageFragment = (ShowImageFragment) getSupportFragmentManager().findFragmentById(R.id.show_image_fragment);
        llImages = findViewById(R.id.ll_images);
        // The images area stays hidden until a loaded patient has at least one image.
        llImages.setVisibility(View.GONE);
        rv.setLineLayoutManager();
        rv.setNestedScrollingEnabled(false);
        rv.setList(rows);
        // Hidden until a patient is chosen: an empty list would show the Empty row.
        rv.setVisibility(View.GONE);

        // Placeholders shown until onRefresh replies: the id from UserEnv, the name "我" and the
        // default head drawable.
        myDocId = UserEnv.CURRENT.getDocId();
        tvMineName.setText("我");
        UtilGlide.loadImage(R.drawable.icon_head_man, ivMineHead);
        // With doc still null, this shows the "+" card.
        showDoc();
        refresh();
    }

    /**
     * Loads the current doctor for the left card.
     */
    @Override
    public void onRefresh() {
        new GeMineInfo("1", "0").post(new CallBack<GeMineInfo.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeMineInfo.Rsp> response) {
                // A null body or a missing doctor entity leaves the placeholders as they are.
                GeMineInfo.Rsp.DocEntity mine = response.body() == null ? null : response.body().getDocEntity();
                if (mine == null) {
                    return;
                }
                // Refreshing myDocId here keeps the self-invite check aligned with the server's
                // doctor id.
                myDocId = mine.getDocId();
                tvMineName.setText(TextUtils.isEmpty(mine.getName()) ? "我" : mine.getName());
                tvMineHos.setText(mine.getHospital());
                UtilGlide.loadImage(headUrl(mine.getImg()), ivMineHead, R.drawable.icon_head_man);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadFinish runs from onFinish, not onSuccess, so the early return above does not
                // skip it.
                loadFinish();
            }
        });
    }

    /**
     * A head picture as the service gives it: a full address, or a file id served at
     * http_url/file/&lt;id&gt;.
     */
    public static String headUrl(String img) {
        // Null, "" and full addresses (any "http" prefix, which includes "https") are returned as
        // they are. An id such as "abc123" becomes AppConfig.getHttpUrl() + "/file/abc123".
        if (TextUtils.isEmpty(img) || img.startsWith("http")) {
            return img;
        }
        return AppConfig.getHttpUrl() + "/file/" + img;
    }

    /**
     * The right card: a "+" until a doctor is chosen, then the doctor's head, name and hospital.
     */
    private void showDoc() {
        // Every branch sets the visibility of both ivAdd and ivDocHead, so calling this again
        // after a change of doctor shows exactly one of them.
        if (doc == null) {
            ivAdd.setVisibility(View.VISIBLE);
            ivDocHead.setVisibility(View.GONE);
            tvDocName.setText("选择医生");
            tvDocHos.setText("邀请的医生");
            return;
        }
        ivAdd.setVisibility(View.GONE);
        ivDocHead.setVisibility(View.VISIBLE);
        UtilGlide.loadImage(headUrl(doc.getImg()), ivDocHead, R.drawable.icon_head_man);
        tvDocName.setText(doc.getName());
        tvDocHos.setText(doc.getHospital());
    }

    /**
     * AddDocActivity answers REFRESH with the chosen DocList under "info".
     */
    private void choseDoc() {
        start(new Intent(this, AddDocActivity.class), (ActivityResult result) -> {
            // A result that is not REFRESH, or that carries no data, leaves the current choice
            // unchanged.
            if (!result.refresh() || result.getData() == null) {
                return;
            }
            DocList chosen = (DocList) result.getData().getSerializableExtra("info");
            if (chosen == null) {
                return;
            }
            // Only a non-null id equal to myDocId is refused. A chosen doctor with a null id
            // passes this check.
            if (chosen.getDocId() != null && chosen.getDocId().equals(myDocId)) {
                toast("不能邀请自己");
                return;
            }
            // Replacing doc here means a second choice overrides the first.
            doc = chosen;
            showDoc();
        });
    }

    /**
     * ChosePatientActivity answers REFRESH with only "patientId"; the patient is then loaded.
     */
    private void chosePatient() {
        start(new Intent(this, ChosePatientActivity.class), (ActivityResult result) -> {
            if (result.refresh() && result.getData() != null) {
                String id = result.getData().getStringExtra("patientId");
                if (!TextUtils.isEmpty(id)) {
                    loadPatient(id);
                }
            }
        });
    }

    private void loadPatient(String id) {
        // Paired with dismissProgress in onFinish, which hides the progress indicator whether or
        // not onSuccess returns early.
        showProgress();
        new GetGePatient(id).post(new CallBack<GetGePatient.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GetGePatient.Rsp> response) {
                GetGePatient.Rsp patient = response.body();
                if (patient == null) {
                    return;
                }
                // Recorded only once the patient has loaded, so send never uses an id whose
                // details were not shown.
                patientId = id;
                tvPatientName.setText(patient.getName());
                // Cleared and refilled in place because rv holds this very list.
                // notifyDataSetChanged below then redraws it.
                rows.clear();
                rows.addAll(PatientDetailActivity.showRows(patient));
                // Made visible only now, so the list never shows empty before a patient is chosen.
                rv.setVisibility(View.VISIBLE);
                rv.notifyDataSetChanged();
                // Copying into a new list turns null images into an empty list. The fragment
                // therefore always receives a list, and the visibility check has one case for
                // none.
                List<ImageUrl> imgs = new ArrayList<>();
                if (patient.getImgs() != null) {
                    imgs.addAll(patient.getImgs());
                }
                llImages.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
                showImageFragment.setImageIdList(imgs);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void send() {
        // The doctor is checked before the patient, so with neither chosen the user sees "请选择医生"
        // first.
        if (doc == null) {
            toast("请选择医生");
            return;
        }
        if (TextUtils.isEmpty(patientId)) {
            toast("请选择患者");
            return;
        }
        // The request carries three fields: the invited doctor's id, the loaded patient's id and
        // the type from the intent.
        GeDiagnosisAdd add = new GeDiagnosisAdd();
        add.ConsultDocId = doc.getDocId();
        add.patientId = patientId;
        add.type = type;
        showProgress();
        add.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                toast("发送成功");
                // 我的会诊 / 我的转诊 lists and the counts on 我的 change.
                UtilRefresh.sendRefreshBR(BuildConsultationActivity.this, "refresh_diagnosis_list");
                UtilRefresh.sendRefreshBR(BuildConsultationActivity.this, "refresh_mine_head");
                // A caller that started this screen with an ActivityResult callback sees REFRESH
                // and can reload.
                setResult(ActivityResult.REFRESH);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Created as a field initialiser, so it already exists when onCreate attaches it. A click on
     * any view whose id is not listed does nothing.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_right_title:
                    send();
                    break;
                case R.id.ll_doc:
                case R.id.iv_add:
                    choseDoc();
                    break;
                case R.id.ll_chose_patient:
                    chosePatient();
                    break;
            }
        }
    };
}
