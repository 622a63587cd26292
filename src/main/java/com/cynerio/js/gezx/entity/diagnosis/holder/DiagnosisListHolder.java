/*
 * Binds one DiagnosisList to its row view. The heading comes from type and isMine, the status
 * label and colour come from status, and the action views are shown or hidden from status, isMine
 * and phone. For example, type "2", isMine "2" and status "0" give "转诊邀请" and "待处理", with 拒绝 and
 * 接受 visible and 呼叫医生 hidden. The views are looked up once in the constructor, and onBind only
 * writes to them.
 */
package com.cynerio.js.gezx.entity.diagnosis.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Consultation / referral row. An invitation sent to the current doctor and not yet answered
 * offers 拒绝 (tv_refused) and 接受 (tv_accept); an accepted one offers 呼叫医生 (tv_call_doc).
 * All three are clickable views with ids, so TzjAdapter hands their clicks to the list's
 * OnClickIndexListener.
 */
public class DiagnosisListHolder extends TzjViewHolder<DiagnosisList> {

    private final TextView tvType;
    private final TextView tvStatus;
    private final ImageView ivHead;
    private final TextView tvDocName;
    private final TextView tvDocHos;
    private final TextView tvPatient;
    private final TextView tvTime;
    private final View tvRefused;
    private final View tvAccept;
    private final View tvCallDoc;

    /**
     * The lookups run once per holder, and onBind reuses the fields each time the row is rebound.
     */
    public DiagnosisListHolder(View itemView) {
        super(itemView);
        tvType = itemView.findViewById(R.id.tv_type);
        tvStatus = itemView.findViewById(R.id.tv_status);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvDocName = itemView.findViewById(R.id.tv_doc_name);
        tvDocHos = itemView.findViewById(R.id.tv_doc_hos);
        tvPatient = itemView.findViewById(R.id.tv_patient);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvRefused = itemView.findViewById(R.id.tv_refused);
        tvAccept = itemView.findViewById(R.id.tv_accept);
        tvCallDoc = itemView.findViewById(R.id.tv_call_doc);
    }

    @Override
    public void onBind(TzjAdapter adapter, DiagnosisList data, int position) {
        // Any type other than "1", including null, reads as 转诊. With kind "会诊", a sent invitation
        // reads "发起会诊" and a received one reads "会诊邀请".
        String kind = "1".equals(data.getType()) ? "会诊" : "转诊";
        boolean sentByMe = "1".equals(data.getIsMine());
        tvType.setText(sentByMe ? "发起" + kind : kind + "邀请");
        UtilGlide.loadImage(data.getDocImg(), ivHead, R.drawable.icon_head_man);
        tvDocName.setText(data.getDocName());
        tvDocHos.setText(data.getDocHospital());
        // The null check keeps the row from showing "患者：null", since string concatenation turns
        // null into "null".
        tvPatient.setText("患者：" + (data.getPatientName() == null ? "" : data.getPatientName()));
        tvTime.setText(data.getCrtTime());

        // Status "0" is split by direction: the sender sees "等待对方接受" and the receiver sees "待处理".
        // A null or unknown status falls through to empty text in the sub colour.
        String status = data.getStatus();
        boolean waiting = "0".equals(status);
        boolean accepted = "1".equals(status) || "2".equals(status);
        if (waiting) {
            status(sentByMe ? "等待对方接受" : "待处理", R.color.item_text_waiting);
        } else if (accepted) {
            status("已接受", R.color.item_text_theme);
        } else if ("3".equals(status)) {
            status("已拒绝", R.color.item_text_refused);
        } else {
            status("", R.color.item_text_sub);
        }
        // Only a received invitation that is still waiting can be answered. Every view's
        // visibility is set both ways on each bind, so a recycled row never keeps buttons from an
        // earlier item.
        boolean answerable = waiting && !sentByMe;
        tvRefused.setVisibility(answerable ? View.VISIBLE : View.GONE);
        tvAccept.setVisibility(answerable ? View.VISIBLE : View.GONE);
        // Calling needs both an accepted status ("1" or "2") and a non-empty phone, so an accepted
        // row without a phone shows no call button.
        tvCallDoc.setVisibility(accepted && !TextUtils.isEmpty(data.getPhone()) ? View.VISIBLE : View.GONE);
    }

    private void status(String text, int colorRes) {
        tvStatus.setText(text);
        tvStatus.setTextColor(tvStatus.getResources().getColor(colorRes));
    }
}
