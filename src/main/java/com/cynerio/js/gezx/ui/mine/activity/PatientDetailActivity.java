package com.cynerio.js.gezx.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.gePatient.GePatientUpdate;
import com.cynerio.js.gezx.api.gePatient.GetGePatient;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.PatientDetailInfo;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.cynerio.js.gezx.ui.AddImageFragment;
import com.cynerio.js.gezx.ui.ShowImageFragment;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：患者详情。Opened with the extra "patientId"; shows the patient (GetGePatient) and edits it
 * with the add-patient form rows (GePatientUpdate). A saved change sets ActivityResult.REFRESH, so
 * the patient list reloads when this screen closes.
 */
public class PatientDetailActivity extends GeBaseActivity {
    /**
     * Same rows, in the same order, as AddPatientActivity: the index is what setIndex maps to
     * name, sex, phone, hospital, diagnosis and patDescription.
     */
    private static final String[] KEYS = {"患者姓名", "患者性别", "患者电话", "所在医院", "诊断结果", "症状描述"};

    @BindView(R.id.rv)
    TzjRecyclerView rv;
    @BindView(R.id.tv_right2_title)
    TextView tvRight2Title;

    private String patientId;
    private GetGePatient.Rsp info;
    private final List<PatientDetailInfo> rows = new ArrayList<>();
    private boolean editing = false;
    private ShowImageFragment showImageFragment;
    private AddImageFragment addImageFragment;
    private View llImages;
    private View llAddImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        ButterKnife.bind(this);
        initBackTitle("患者详情");
        doBackFinish();
        showTvRight("编辑");
        // Nothing to edit until the patient has loaded.
        mTvRightTitle.setVisibility(View.GONE);
        tvRight2Title.setText("取消");
        mTvRightTitle.setOnClickListener(click);
        tvRight2Title.setOnClickListener(click);
        patientId = getIntent().getStringExtra("patientId");

        showImageFragment = (ShowImageFragment) getSupportFragmentManager().findFragmentById(R.id.show_image_fragment);
        addImageFragment = (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);
        llImages = findViewById(R.id.ll_images);
        llAddImage = findViewById(R.id.ll_add_image);

        rv.setLineLayoutManager();
        rv.setNestedScrollingEnabled(false);
        rv.setList(rows);
        // Hidden until loaded: an empty list would show the Empty row.
        rv.setVisibility(View.GONE);
        refresh();
    }

    @Override
    public void onRefresh() {
        new GetGePatient(patientId).post(new CallBack<GetGePatient.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GetGePatient.Rsp> response) {
                info = response.body();
                showData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    /**
     * Read-only view of the loaded patient: rows, images, and 编辑 in the title.
     */
    private void showData() {
        if (info == null) {
            return;
        }
        editing = false;
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText("编辑");
        tvRight2Title.setVisibility(View.GONE);
        rows.clear();
        rows.addAll(showRows(info));
        rv.setVisibility(View.VISIBLE);
        rv.notifyDataSetChanged();

        List<ImageUrl> imgs = images(info);
        llAddImage.setVisibility(View.GONE);
        llImages.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
        showImageFragment.setImageIdList(imgs);
    }

    /**
     * Turns the rows into the add-patient form (same layouts and holder as AddPatientActivity)
     * filled with the current values, and the images into the editable grid.
     */
    private void startEdit() {
        editing = true;
        mTvRightTitle.setText("保存");
        tvRight2Title.setVisibility(View.VISIBLE);
        String[] values = values(info);
        rows.clear();
        for (int i = 0; i < KEYS.length; i++) {
            PatientDetailInfo row = new PatientDetailInfo();
            row.setKey(KEYS[i]);
            row.setValue(values[i]);
            row.setLayoutId(i == 5 ? R.layout.item_key_edittext_value_vertical : R.layout.item_add_patient);
            row.setAClass(AddPatientActivity.ItemViewHolder.class);
            rows.add(row);
        }
        rv.notifyDataSetChanged();

        // A copy, so cancelling leaves the loaded images as they were.
        addImageFragment.setImageIdList(new ArrayList<>(images(info)));
        llImages.setVisibility(View.GONE);
        llAddImage.setVisibility(View.VISIBLE);
    }

    private void save() {
        if (TextUtils.isEmpty(rows.get(0).getValue())) {
            toast("请输入患者姓名");
            return;
        }
        List<ImageUrl> imgs = addImageFragment.getImags();
        for (ImageUrl img : imgs) {
            // An entry without url is still uploading.
            if (img.url == null) {
                toast("图片上传中，请稍候");
                return;
            }
        }
        GePatientUpdate update = new GePatientUpdate(patientId);
        for (int i = 0; i < rows.size(); i++) {
            update.setIndex(i, rows.get(i));
        }
        update.imgs = new ArrayList<>(imgs);
        showProgress();
        update.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                toast("保存成功");
                setResult(ActivityResult.REFRESH);
                refresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_right_title:
                    if (editing) {
                        save();
                    } else if (info != null) {
                        startEdit();
                    }
                    break;
                case R.id.tv_right2_title:
                    // 取消: drop the edits and show the loaded patient again.
                    showData();
                    break;
            }
        }
    };

    private static List<ImageUrl> images(PatientList patient) {
        List<ImageUrl> imgs = new ArrayList<>();
        if (patient.getImgs() != null) {
            imgs.addAll(patient.getImgs());
        }
        return imgs;
    }

    /**
     * The six form values of a patient, in KEYS order; sex is its code "0" 男 / "1" 女.
     */
    private static String[] values(PatientList p) {
        return new String[]{p.getName(), p.getSex(), p.getPhone(), p.getHospital(), p.getDiagnosis(),
                p.getPatDescription()};
    }

    /**
     * Read-only rows (key and value) of a patient, also shown by the consultation screens.
     */
    public static List<PatientDetailInfo> showRows(PatientList patient) {
        List<PatientDetailInfo> list = new ArrayList<>();
        String[] values = values(patient);
        // The sex code is shown as text.
        values[1] = "1".equals(values[1]) ? "女" : "0".equals(values[1]) ? "男" : "";
        for (int i = 0; i < KEYS.length; i++) {
            PatientDetailInfo row = new PatientDetailInfo();
            row.setKey(KEYS[i]);
            row.setValue(values[i]);
            row.setLayoutId(R.layout.item_patient_detail_row);
            row.setAClass(ShowViewHolder.class);
            list.add(row);
        }
        return list;
    }

    /**
     * One read-only row: the key on the left, the value (or 未填写) on the right.
     */
    public static class ShowViewHolder extends TzjViewHolder<PatientDetailInfo> {
        private final TextView tvKey;
        private final TextView tvValue;

        public ShowViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void onBind(TzjAdapter adapter, PatientDetailInfo info, int index) {
            tvKey.setText(info.getKey());
            tvValue.setText(TextUtils.isEmpty(info.getValue()) ? "未填写" : info.getValue());
        }
    }
}
