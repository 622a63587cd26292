// Stand-in for the outside base library com.tzj (TzjRecyclerView), written from its callers in this project.
package com.tzj.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.entity.Empty;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

/**
 * RecyclerView with its own TzjAdapter: a vertical list or a grid, spacing between rows
 * (setDivider), a default row (setViewType) or rows chosen by the items (BaseViewType), an Empty
 * row for an empty list, and click listeners for rows and for views inside rows.
 */
public class TzjRecyclerView extends RecyclerView {

    private final TzjAdapter mAdapter = new TzjAdapter();
    private final SpaceDecoration mDivider = new SpaceDecoration();
    private boolean mDividerAdded;

    public TzjRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TzjRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TzjRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(mAdapter);
    }

    // ---------------------------------------------------------------- layout

    /**
     * A vertical list.
     */
    public void setLineLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A grid of spanCount columns (the Empty row spans them all).
     */
    public void setGridLayoutManager(final int spanCount) {
        final GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.showingEmpty() ? manager.getSpanCount() : 1;
            }
        });
        setLayoutManager(manager);
    }

    /**
     * Space in px between rows (and between grid columns).
     */
    public void setDivider(float size) {
        mDivider.size = (int) size;
        addDivider();
    }

    /**
     * Whether the space is also put before the first row and after the last one.
     */
    public void setDivider(boolean head, boolean foot) {
        mDivider.head = head;
        mDivider.foot = foot;
        addDivider();
    }

    private void addDivider() {
        if (!mDividerAdded) {
            addItemDecoration(mDivider);
            mDividerAdded = true;
        } else {
            invalidateItemDecorations();
        }
    }

    // ---------------------------------------------------------------- data

    /**
     * Default row: its layout and holder class (a static TzjViewHolder with a (View) constructor).
     */
    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holder) {
        mAdapter.setViewType(layoutId, holder);
    }

    /**
     * Shows the list (kept, not copied).
     */
    public void setList(List list) {
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    public void addItem(Object item) {
        mAdapter.addItem(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The row shown for an empty list (set its image and text).
     */
    public Empty getEmpty() {
        return mAdapter.getEmpty();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- clicks

    public void setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        mAdapter.setItemClickListener(listener);
    }

    public void setItemClickListener(TzjAdapter.OnItemLongClickListener listener) {
        mAdapter.setItemClickListener(listener);
    }

    /**
     * Clicks on views inside the rows (see TzjAdapter).
     */
    public void setClickListener(TzjAdapter.OnClickIndexListener listener) {
        mAdapter.setClickListener(listener);
    }

    /**
     * Transparent spacing between rows; in a grid also between columns, spread evenly.
     */
    private static final class SpaceDecoration extends ItemDecoration {
        int size;
        boolean head;
        boolean foot;

        @Override
        public void getItemOffsets(@NonNull Rect out, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            out.set(0, 0, 0, 0);
            int pos = parent.getChildAdapterPosition(view);
            Adapter adapter = parent.getAdapter();
            if (pos == NO_POSITION || adapter == null || size <= 0) {
                return;
            }
            int count = adapter.getItemCount();
            LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager && !(adapter instanceof TzjAdapter && ((TzjAdapter) adapter).showingEmpty())) {
                int span = ((GridLayoutManager) lm).getSpanCount();
                int column = pos % span;
                int row = pos / span;
                int lastRow = (count - 1) / span;
                out.left = column * size / span;
                out.right = size - (column + 1) * size / span;
                if (row > 0 || head) {
                    out.top = size;
                }
                if (row == lastRow && foot) {
                    out.bottom = size;
                }
            } else {
                if (pos > 0 || head) {
                    out.top = size;
                }
                if (pos == count - 1 && foot) {
                    out.bottom = size;
                }
            }
        }
    }
}
