/*
 * Finds one diagnosis record and shows it together with its actions. onCreate binds the views and
 * hides the rows, images and action bar, then starts loadMine and refresh. onRefresh runs find,
 * which chains page requests through the consultation pages and then the referral pages until an
 * id matches. The match is kept in info and drawn by showData, which puts a name row into rows and
 * asks loadPatient to replace it with the full patient. Accepting or refusing goes through update,
 * which broadcasts a list refresh and, on success, runs refresh again so the record is found again
 * with its new status.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisList;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisUpdate;
import com.cynerio.js.gezx.api.geMine.GeMineInfo;
import com.cynerio.js.gezx.api.gePatient.GetGePatient;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.PatientDetailInfo;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;
import com.cynerio.js.gezx.event.subclass.SubIIntentEvent;
import com.cynerio.js.gezx.ui.ShowImageFragment;
import com.cynerio.js.gezx.ui.consultation.activity.BuildConsultationActivity;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.CommonDialog;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：会诊 / 转诊详情。Opened with the extras "diagnosisId" and "isMine" ("1" sent by the current
 * doctor, "2" sent to them). The service has no single-diagnosis request, so the record is looked
 * up in the GeDiagnosisList pages of that side, consultations first, then referrals. Shows the
 * current doctor (left), the other doctor (right; the arrow points from inviter to invitee), the
 * status, the patient (GetGePatient) and the same accept / refuse / call actions as the list.
 */
public class ConsultationDetailActivity extends GeBaseActivity {
    /**
     * Used both as the page size asked for and as the test for another page: a page that comes
     * back with 20 or more rows counts as full, so the next page is read.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_hos)
    TextView tvMineHos;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_doc_head)
    ImageView ivDocHead;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_doc_hos)
    TextView tvDocHos;
    @BindView(R.id.rv)
    TzjRecyclerView rv;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_refused)
    TextView tvRefused;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tv_call_doc)
    TextView tvCallDoc;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;

    /**
     * Both come from the intent extras; isMine is passed to every GeDiagnosisList request, so it
     * picks the side that is searched.
     */
    private String diagnosisId;
    private String isMine;
    /**
     * Null until find matches the id; the click listener ignores taps while it is null, and
     * showData, update and the refuse dialog all read it.
     */
    private DiagnosisList info;
    /**
     * Handed to rv once in onCreate and afterwards cleared and refilled in place before rv is
     * notified, so the list object itself must not be replaced.
     */
    private final List<PatientDetailInfo> rows = new ArrayList<>();
    private ShowImageFragment showImageFragment;
    /**
     * Wraps the image fragment; it is shown only when the loaded patient has at least one image.
     */
    private View llImages;

    /**
     * Puts the two extras that onCreate reads back; isMine is sent unchanged with every page
     * request.
     */
    public static void start(Context context, String diagnosisId, String isMine) {
        Intent intent = new Intent(context, ConsultationDetailActivity.class);
        intent.putExtra("diagnosisId", diagnosisId);
        intent.putExtra("isMine", isMine);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_detail);
        ButterKnife.bind(this);
        initBackTitle("详情");
        doBackFinish();
        diagnosisId = getIntent().getStringExtra("diagnosisId");
        isMine = getIntent().getStringExtra("isMine");

        showImageFragment = (ShowImageFragment) getSupportFragmentManager().findFragmentById(R.id.show_image_fragment);
        llImages = findViewById(R.id.ll_images);
        // The images and the accept / refuse / call bar stay hidden until showData and loadPatient
        // decide what applies to the record.
        llImages.setVisibility(View.GONE);
        llTabs.setVisibility(View.GONE);
        tvRefused.setOnClickListener(click);
        tvAccept.setOnClickListener(click);
        tvCallDoc.setOnClickListener(click);
        rv.setLineLayoutManager();
        rv.setNestedScrollingEnabled(false);
        rv.setList(rows);
        // Hidden until the record is found: an empty list would show the Empty row.
        rv.setVisibility(View.GONE);

        // Placeholder name and head until loadMine answers; they stay as they are if its body or
        // doctor entity is null, and an empty name also falls back to 我.
        tvMineName.setText("我");
        UtilGlide.loadImage(R.drawable.icon_head_man, ivMineHead);
        loadMine();
        refresh();
    }

    private void loadMine() {
        new GeMineInfo("1", "0").post(new CallBack<GeMineInfo.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeMineInfo.Rsp> response) {
                GeMineInfo.Rsp.DocEntity mine = response.body() == null ? null : response.body().getDocEntity();
                if (mine == null) {
                    return;
                }
                tvMineName.setText(TextUtils.isEmpty(mine.getName()) ? "我" : mine.getName());
                tvMineHos.setText(mine.getHospital());
                UtilGlide.loadImage(BuildConsultationActivity.headUrl(mine.getImg()), ivMineHead, R.drawable.icon_head_man);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starts with page 1 of type "1" (consultations); the progress is hidden by whichever
        // request ends the chain.
        showProgress();
        find("1", 1);
    }

    /**
     * Reads one page of the given type on this side and looks for diagnosisId in it; goes on with
     * the next page, then with the referrals, until it is found or the lists end.
     */
    private void find(String type, int page) {
        GeDiagnosisList list = new GeDiagnosisList(type, isMine);
        list.pageNo = page + "";
        list.pageSize = PAGE_SIZE + "";
        list.post(new CallBack<GeDiagnosisList.Rsp>(this) {
            // Set only when this response starts another request, so onFinish leaves the progress
            // up for it. Example: consultations page 1 has 20 rows without the id, so page 2 is
            // read; page 2 has 7, so referrals page 1 is read; it has 3 and none match, so the
            // toast shows and that last request hides the progress.
            boolean goOn = false;

            @Override
            public void onSuccess(Call call, IResponse<GeDiagnosisList.Rsp> response) {
                // A null body or list counts as an empty page, which leads on to the referrals or
                // to the not-found toast.
                List<DiagnosisList> result = response.body() == null ? null : response.body().getResultList();
                if (result == null) {
                    result = new ArrayList<>();
                }
                for (DiagnosisList d : result) {
                    // The first row with an equal id wins; returning here leaves goOn false, so
                    // the progress is hidden.
                    if (d.getDiagnosisId() != null && d.getDiagnosisId().equals(diagnosisId)) {
                        info = d;
                        showData();
                        return;
                    }
                }
                // A last page of exactly 20 rows without a match costs one more request, which
                // comes back short.
                if (result.size() >= PAGE_SIZE) {
                    goOn = true;
                    find(type, page + 1);
                } else if ("1".equals(type)) {
                    goOn = true;
                    find("2", 1);
                } else {
                    toast("未找到该记录");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // goOn is also false when onSuccess never ran, so a failed request ends the search
                // and hides the progress.
                if (!goOn) {
                    dismissProgress();
                    loadFinish();
                }
            }
        });
    }

    private void showData() {
        // Any type other than "1" is shown as a referral; the side is decided by the record's own
        // isMine, not by the extra.
        String kind = "1".equals(info.getType()) ? "会诊" : "转诊";
        boolean sentByMe = "1".equals(info.getIsMine());
        showTitile(kind + "详情");

        UtilGlide.loadImage(BuildConsultationActivity.headUrl(info.getDocImg()), ivDocHead, R.drawable.icon_head_man);
        tvDocName.setText(info.getDocName());
        tvDocHos.setText(info.getDocHospital());
        // The arrow points right (me -> other doctor) when I sent it, left when I was invited.
        ivAdd.setRotation(sentByMe ? 0 : 180);

        // Status "0" waits for an answer, "1" and "2" (the values update sends on accept) count as
        // accepted, and "3" is refused; any other value leaves the status text empty in the sub
        // colour.
        String status = info.getStatus();
        boolean waiting = "0".equals(status);
        boolean accepted = "1".equals(status) || "2".equals(status);
        String text;
        int color;
        if (waiting) {
            text = sentByMe ? "等待对方接受" : "待处理";
            color = R.color.item_text_waiting;
        } else if (accepted) {
            text = "已接受";
            color = R.color.item_text_theme;
        } else if ("3".equals(status)) {
            text = "已拒绝";
            color = R.color.item_text_refused;
        } else {
            text = "";
            color = R.color.item_text_sub;
        }
        String time = TextUtils.isEmpty(info.getCrtTime()) ? "" : "  " + info.getCrtTime();
        tvStatus.setText((sentByMe ? "我发起的" : "邀请我的") + kind + "：" + text + time);
        tvStatus.setTextColor(getResources().getColor(color));

        // Only the invited doctor may answer a waiting request, and calling needs an accepted
        // record with a phone; the bar is hidden when neither applies.
        boolean answerable = waiting && !sentByMe;
        boolean callable = accepted && !TextUtils.isEmpty(info.getPhone());
        tvRefused.setVisibility(answerable ? View.VISIBLE : View.GONE);
        tvAccept.setVisibility(answerable ? View.VISIBLE : View.GONE);
        tvCallDoc.setVisibility(callable ? View.VISIBLE : View.GONE);
        llTabs.setVisibility(answerable || callable ? View.VISIBLE : View.GONE);

        // The name from the record first; the full patient replaces it when GetGePatient answers.
        PatientDetailInfo name = new PatientDetailInfo();
        name.setKey("患者姓名");
        name.setValue(info.getPatientName());
        name.setLayoutId(R.layout.item_patient_detail_row);
        name.setAClass(PatientDetailActivity.ShowViewHolder.class);
        // Clearing first drops the rows of an earlier showData when refresh finds the record
        // again.
        rows.clear();
        rows.add(name);
        rv.setVisibility(View.VISIBLE);
        rv.notifyDataSetChanged();
        // Without a patient id, the name row is all that is shown.
        if (!TextUtils.isEmpty(info.getPatientId())) {
            loadPatient(info.getPatientId());
        }
    }

    private void loadPatient(String patientId) {
        new GetGePatient(patientId).post(new CallBack<GetGePatient.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GetGePatient.Rsp> response) {
                GetGePatient.Rsp patient = response.body();
                // A null body keeps the name row set by showData.
                if (patient == null) {
                    return;
                }
                rows.clear();
                // Replaces the single name row with the six read-only rows that
                // PatientDetailActivity also shows.
                rows.addAll(PatientDetailActivity.showRows(patient));
                rv.notifyDataSetChanged();
                List<ImageUrl> imgs = new ArrayList<>();
                if (patient.getImgs() != null) {
                    imgs.addAll(patient.getImgs());
                }
                llImages.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
                showImageFragment.setImageIdList(imgs);
            }
        });
    }

    /**
     * Accept sends "1" for a consultation and "2" for a referral, refuse sends "3", as the list
     * does. On success the lists reload and so does this record.
     */
    private void update(String status) {
        showProgress();
        // Uses info's id, so update is only reached once showData has run; the null check in the
        // click listener ensures this.
        new GeDiagnosisUpdate(info.getDiagnosisId(), status).post(new CallBack(this) {
            // Set only on success, so a failed update does not reload the record.
            boolean done = false;

            @Override
            public void onSuccess(Call call, IResponse response) {
                done = true;
                UtilRefresh.sendRefreshBR(ConsultationDetailActivity.this, "refresh_diagnosis_list");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
                // Reloaded after the progress of this request is gone, so the reload shows its own.
                if (done) {
                    refresh();
                }
            }
        });
    }

    // 二次确认对话框
    private void showRefuseDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        String typeStr = "1".equals(info.getType()) ? "会诊" : "转诊";
        // The text names the other doctor and the kind, e.g. 拒绝“name”的会诊邀请, then 是否确认？ on a new
        // line.
        dialog.setContent("拒绝“" + info.getDocName() + "”的" + typeStr + "邀请\n 是否确认？");
        dialog.ishowTitle(false, null);
        dialog.ishowCancel(true);
        dialog.ishowImage(false, 0);
        dialog.setLocation(Gravity.BOTTOM);
        dialog.setPadd(0, 0, 0, 0);
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(CommonDialog dialog) {
                dialog.dismiss();
                // Refusing always sends status "3", whatever the type.
                update("3");
            }
        });
    }

    /**
     * All three action buttons share this listener and are told apart by view id.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // Taps that come before find has matched a record are ignored.
            if (info == null) {
                return;
            }
            switch (v.getId()) {
                // 接受邀请
                case R.id.tv_accept:
                    update("1".equals(info.getType()) ? "1" : "2");
                    break;
                // 拒绝邀请
                case R.id.tv_refused:
                    showRefuseDialog();
                    break;
                // 呼叫医生
                case R.id.tv_call_doc:
                    SubIIntentEvent.intentToSysCall(ConsultationDetailActivity.this, info.getPhone());
                    break;
            }
        }
    };
}
