package com.cynerio.js.gezx.entity.kejian.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.kejian.KeJianList;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Courseware row. The file box (cl_root) and the more button (iv_more, shown only to the doctor
 * who published the item) are clickable views with ids, so TzjAdapter hands their clicks to the
 * list's OnClickIndexListener.
 */
public class KeJianListHolder extends TzjViewHolder<KeJianList> {

    private final View llUser;
    private final ImageView ivHead;
    private final TextView tvName;
    private final TextView tvHosName;
    private final TextView tvTitle;
    private final ImageView ivMore;
    private final View clRoot;
    private final ImageView ivKjType;
    private final TextView tvKjName;
    private final TextView tvKjSize;
    private final TextView tvTime;
    private final TextView tvCollectCount;
    private final TextView tvLikeCount;

    public KeJianListHolder(View itemView) {
        super(itemView);
        llUser = itemView.findViewById(R.id.ll_user);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvHosName = itemView.findViewById(R.id.tv_hos_name);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivMore = itemView.findViewById(R.id.iv_more);
        clRoot = itemView.findViewById(R.id.cl_root);
        ivKjType = itemView.findViewById(R.id.iv_kj_type);
        tvKjName = itemView.findViewById(R.id.tv_kj_name);
        tvKjSize = itemView.findViewById(R.id.tv_kj_size);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvCollectCount = itemView.findViewById(R.id.tv_collect_count);
        tvLikeCount = itemView.findViewById(R.id.tv_like_count);
    }

    @Override
    public void onBind(TzjAdapter adapter, KeJianList data, int position) {
        // Lists that are all one doctor's (mine, a doctor's page) hide the publisher.
        if (data.isHideUser()) {
            llUser.setVisibility(View.GONE);
        } else {
            llUser.setVisibility(View.VISIBLE);
            UtilGlide.loadImage(data.getImg(), ivHead, R.drawable.icon_head_man);
            tvName.setText(data.getName());
            tvHosName.setText(data.getHospital());
        }
        tvTitle.setText(data.getColorTitle() != null ? data.getColorTitle() : data.getTitle());

        // Same owner rule as the detail screen: the publisher's doc id is the current user's.
        boolean owner = !TextUtils.isEmpty(data.getDocId()) && UserEnv.CURRENT != null
                && data.getDocId().equals(UserEnv.CURRENT.getDocId());
        ivMore.setVisibility(owner ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(data.getFileUrl())) {
            clRoot.setVisibility(View.GONE);
        } else {
            clRoot.setVisibility(View.VISIBLE);
            ivKjType.setImageResource(KeJianList.iconOf(data.getFileFormat()));
            tvKjName.setText(data.getFileName());
            tvKjSize.setText(data.getFileSize());
        }

        tvTime.setText(data.getCrtTime());
        // In "my collections" every row is collected, which the count shows in the theme colour.
        tvCollectCount.setText((data.isMineCollect() ? "已收藏 " : "收藏 ") + count(data.getCollectionCount()));
        tvCollectCount.setTextColor(tvCollectCount.getResources().getColor(
                data.isMineCollect() ? R.color.item_text_theme : R.color.item_text_sub));
        tvLikeCount.setText("点赞 " + count(data.getPointsCount()));
    }

    private static String count(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }
}
