/*
 * Binds one lecture entry to its row. The constructor looks up the four views once. Each onBind
 * call sets every view from the entry: the cover loads through UtilGlide with icon_default as the
 * fallback drawable, and the title, speaker name and creation time are set as text.
 */
package com.cynerio.js.gezx.entity.expertjz.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * Lecture cell: cover, title (highlighted in a search), speaker and date.
 */
public class ExpertJZListHolder extends TzjViewHolder<ExpertJZList> {

    private final ImageView iv;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvTime;

    public ExpertJZListHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvName = itemView.findViewById(R.id.tv_name);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void onBind(TzjAdapter adapter, ExpertJZList data, int position) {
        UtilGlide.loadImage(data.getImg(), iv, R.drawable.icon_default);
        // A non-null colorTitle wins, so a search list can pass a styled title. Otherwise the
        // plain title string is shown.
        tvTitle.setText(data.getColorTitle() != null ? data.getColorTitle() : data.getTitle());
        tvName.setText(data.getDocName());
        tvTime.setText(data.getCrtTime());
    }
}
