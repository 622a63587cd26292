/*
 * Binds a PatientList to a patient row. The constructor finds the six views once. onBind sets
 * every view on each call, including the visibility of the diagnosis line and the arrow, so a row
 * reused for another patient never keeps the previous patient's state.
 */
package com.cynerio.js.gezx.entity.patient.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Patient row. A search shows the name with the match highlighted; choosers hide the arrow.
 */
public class PatientListHolder extends TzjViewHolder<PatientList> {

    private final TextView tvName;
    private final TextView tvSex;
    private final TextView tvPhone;
    private final TextView tvDiagnosis;
    private final TextView tvTime;
    private final View tvArrow;

    public PatientListHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvSex = itemView.findViewById(R.id.tv_sex);
        tvPhone = itemView.findViewById(R.id.tv_phone);
        tvDiagnosis = itemView.findViewById(R.id.tv_diagnosis);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvArrow = itemView.findViewById(R.id.tv_arrow);
    }

    @Override
    public void onBind(TzjAdapter adapter, PatientList data, int position) {
        // colorName takes precedence whenever it is non-null, and the plain name is shown
        // otherwise.
        tvName.setText(data.getColorName() != null ? data.getColorName() : data.getName());
        // Stored as "0" 男 / "1" 女, the codes the add form sends.
        tvSex.setText("1".equals(data.getSex()) ? "女" : "0".equals(data.getSex()) ? "男" : "");
        tvPhone.setText(data.getPhone());
        // TextUtils.isEmpty covers both null and "", so neither shows a bare "诊断：" label. Each
        // branch sets the visibility because a reused row may have been hidden for an earlier
        // patient.
        if (TextUtils.isEmpty(data.getDiagnosis())) {
            tvDiagnosis.setVisibility(View.GONE);
        } else {
            tvDiagnosis.setVisibility(View.VISIBLE);
            tvDiagnosis.setText("诊断：" + data.getDiagnosis());
        }
        tvTime.setText(data.getCrtTime());
        // The arrow is visible unless the list set hideRight on this row.
        tvArrow.setVisibility(data.isHideRight() ? View.GONE : View.VISIBLE);
    }
}
