// Stand-in for the outside base library com.tzj (TzjViewHolder), written from its callers in this project.
package com.tzj.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tzj.recyclerview.adapter.TzjAdapter;

/**
 * Row holder of a TzjRecyclerView. Subclasses are created by reflection through their (View)
 * constructor, so they are static (nested) classes.
 *
 * @param <T> type of the row's item
 */
public abstract class TzjViewHolder<T> extends RecyclerView.ViewHolder {

    public TzjViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the item of the row.
     */
    public abstract void onBind(TzjAdapter adapter, T data, int position);
}
