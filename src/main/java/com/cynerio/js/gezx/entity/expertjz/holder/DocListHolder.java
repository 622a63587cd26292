/*
 * Binds a DocList row. The name shows colorName whenever it is non-null, even when empty. The
 * hospital and department are joined into one line. The arrow is shown unless hideRight is set.
 */
package com.cynerio.js.gezx.entity.expertjz.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.expertjz.DocList;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Doctor row. A search shows the name with the match highlighted; choosers hide the arrow.
 */
public class DocListHolder extends TzjViewHolder<DocList> {

    private final ImageView ivHead;
    private final TextView tvName;
    private final TextView tvDocTitle;
    private final TextView tvHosName;
    private final View tvArrow;

    public DocListHolder(View itemView) {
        super(itemView);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDocTitle = itemView.findViewById(R.id.tv_doc_title);
        tvHosName = itemView.findViewById(R.id.tv_hos_name);
        tvArrow = itemView.findViewById(R.id.tv_arrow);
    }

    @Override
    public void onBind(TzjAdapter adapter, DocList data, int position) {
        UtilGlide.loadImage(data.getImg(), ivHead, R.drawable.icon_head_man);
        tvName.setText(data.getColorName() != null ? data.getColorName() : data.getName());
        tvDocTitle.setText(data.getDocTitle());
        // Each part is added only when it is non-empty, with two spaces only between them. For
        // example, hospital "A" and department "B" give "A  B", department alone gives "B", and
        // neither gives empty text.
        StringBuilder place = new StringBuilder();
        if (!TextUtils.isEmpty(data.getHospital())) {
            place.append(data.getHospital());
        }
        if (!TextUtils.isEmpty(data.getDepartment())) {
            place.append(place.length() > 0 ? "  " : "").append(data.getDepartment());
        }
        tvHosName.setText(place);
        // The visibility is set in both directions on each bind, so a recycled holder never keeps
        // the state of a previous doctor.
        tvArrow.setVisibility(data.isHideRight() ? View.GONE : View.VISIBLE);
    }
}
