// Stand-in for the outside base library com.tzj (TzjAdapter), written from its callers in this project.
package com.tzj.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tzj.recyclerview.entity.BaseViewType;
import com.tzj.recyclerview.entity.Empty;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of TzjRecyclerView over a caller's list (kept, not copied). Each item's row is the
 * item's own (BaseViewType with a layoutId) or the default set by setViewType; holders are made by
 * reflection from their (View) constructor. Once a list was set, an empty list shows the Empty row.
 * Clicks: a click on a row goes to the OnItemClickListener, a long click to the
 * OnItemLongClickListener; a click on a clickable view of the row that has an id (android:clickable,
 * buttons; not text fields, not views the holder gave a listener) - and on the row's root when it
 * has an id - goes to the OnClickIndexListener with the row's adapter position. The Empty row
 * reports no clicks.
 */
public class TzjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(TzjAdapter adapter, View view, int position, Object data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(TzjAdapter adapter, View view, int position, Object data);
    }

    public interface OnClickIndexListener {
        void onClick(View v, int position);
    }

    /**
     * One kind of row: a layout and its holder class (or the Empty row).
     */
    private static final class RowType {
        final int layoutId;
        final Class<? extends TzjViewHolder> holder;
        final boolean empty;

        RowType(int layoutId, Class<? extends TzjViewHolder> holder, boolean empty) {
            this.layoutId = layoutId;
            this.holder = holder;
            this.empty = empty;
        }

        boolean same(int layoutId, Class<? extends TzjViewHolder> holder, boolean empty) {
            return this.layoutId == layoutId && this.holder == holder && this.empty == empty;
        }
    }

    private List mList = new ArrayList();
    private boolean mListSet;
    private final Empty mEmpty = new Empty();
    private int mDefaultLayout;
    private Class<? extends TzjViewHolder> mDefaultHolder;
    private final List<RowType> mTypes = new ArrayList<>();

    private OnItemClickListener mItemClick;
    private OnItemLongClickListener mItemLongClick;
    private OnClickIndexListener mIndexClick;

    // ---------------------------------------------------------------- data

    /**
     * Shows the caller's list (the same object, later changes show after notifyDataSetChanged).
     */
    public void setList(List list) {
        mList = list != null ? list : new ArrayList();
        mListSet = true;
    }

    public List getList() {
        return mList;
    }

    @SuppressWarnings("unchecked")
    public void addItem(Object item) {
        mList.add(item);
    }

    /**
     * The item at the position (the Empty row's Empty when the list is empty).
     */
    public Object getItem(int position) {
        if (showingEmpty()) {
            return mEmpty;
        }
        return mList.get(position);
    }

    public Empty getEmpty() {
        return mEmpty;
    }

    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holder) {
        mDefaultLayout = layoutId;
        mDefaultHolder = holder;
    }

    public void setItemClickListener(OnItemClickListener l) {
        mItemClick = l;
    }

    public void setItemClickListener(OnItemLongClickListener l) {
        mItemLongClick = l;
    }

    public void setClickListener(OnClickIndexListener l) {
        mIndexClick = l;
    }

    /**
     * True when the Empty row is shown.
     */
    public boolean showingEmpty() {
        return mListSet && mList.isEmpty();
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return showingEmpty() ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Empty) {
            return typeOf(((Empty) item).getLayoutId(), null, true);
        }
        if (item instanceof BaseViewType && ((BaseViewType) item).getLayoutId() != 0) {
            BaseViewType bt = (BaseViewType) item;
            Class<? extends TzjViewHolder> holder = bt.getAClass() != null ? bt.getAClass() : mDefaultHolder;
            return typeOf(bt.getLayoutId(), holder, false);
        }
        if (mDefaultLayout == 0 || mDefaultHolder == null) {
            throw new IllegalStateException("no row layout for " + (item == null ? "null" : item.getClass().getName())
                    + ": call setViewType or give the item a layoutId and holder class");
        }
        return typeOf(mDefaultLayout, mDefaultHolder, false);
    }

    private int typeOf(int layoutId, Class<? extends TzjViewHolder> holder, boolean empty) {
        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypes.get(i).same(layoutId, holder, empty)) {
                return i;
            }
        }
        mTypes.add(new RowType(layoutId, holder, empty));
        return mTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowType type = mTypes.get(viewType);
        if (type.empty) {
            View v = type.layoutId != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(type.layoutId, parent, false)
                    : buildEmptyView(parent.getContext());
            return new EmptyHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(type.layoutId, parent, false);
        TzjViewHolder holder = newHolder(type.holder, v);
        wireClicks(holder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).bind(mEmpty);
            return;
        }
        ((TzjViewHolder) holder).onBind(this, getItem(position), position);
    }

    private static TzjViewHolder newHolder(Class<? extends TzjViewHolder> cls, View view) {
        try {
            Constructor<? extends TzjViewHolder> ctor = cls.getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName()
                    + " through a (View) constructor (it must be a static class)", e);
        }
    }

    // ---------------------------------------------------------------- clicks

    private void wireClicks(final RecyclerView.ViewHolder holder) {
        final View root = holder.itemView;
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || showingEmpty()) {
                    return;
                }
                if (mItemClick != null) {
                    mItemClick.onItemClick(TzjAdapter.this, v, pos, getItem(pos));
                }
                if (mIndexClick != null && v.getId() != View.NO_ID) {
                    mIndexClick.onClick(v, pos);
                }
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemLongClick == null || pos == RecyclerView.NO_POSITION || showingEmpty()) {
                    return false;
                }
                mItemLongClick.onItemLongClick(TzjAdapter.this, v, pos, getItem(pos));
                return true;
            }
        });
        View.OnClickListener child = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mIndexClick != null && pos != RecyclerView.NO_POSITION && !showingEmpty()) {
                    mIndexClick.onClick(v, pos);
                }
            }
        };
        if (root instanceof ViewGroup) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                queue.add(g.getChildAt(i));
            }
            while (!queue.isEmpty()) {
                View v = queue.poll();
                // clickable views with an id that have no listener of their own (text fields
                // keep their plain behaviour)
                if (v.getId() != View.NO_ID && v.isClickable() && !v.hasOnClickListeners()
                        && !(v instanceof EditText) && !(v instanceof RecyclerView)) {
                    v.setOnClickListener(child);
                }
                if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
                    ViewGroup vg = (ViewGroup) v;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        queue.add(vg.getChildAt(i));
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- Empty row

    private static View buildEmptyView(Context ctx) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (48 * dp);
        box.setPadding(pad / 2, pad, pad / 2, pad);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(ctx);
        image.setAdjustViewBounds(true);
        image.setMaxWidth((int) (160 * dp));
        image.setMaxHeight((int) (160 * dp));
        box.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(ctx);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * dp);
        box.addView(text, lp);
        return box;
    }

    /**
     * Holder of the Empty row: fills the first ImageView and first TextView of its view.
     */
    static final class EmptyHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text;

        EmptyHolder(View itemView) {
            super(itemView);
            image = first(itemView, ImageView.class);
            text = first(itemView, TextView.class);
        }

        void bind(Empty empty) {
            if (image != null) {
                if (empty.getImageRes() != 0) {
                    image.setImageResource(empty.getImageRes());
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setImageDrawable(null);
                    image.setVisibility(View.GONE);
                }
            }
            if (text != null) {
                text.setText(empty.getText());
                text.setVisibility(empty.getText() == null || empty.getText().length() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        private static <V extends View> V first(View root, Class<V> cls) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(root);
            while (!queue.isEmpty()) {
                View v = queue.poll();
                if (cls.isInstance(v)) {
                    return cls.cast(v);
                }
                if (v instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) v;
                    for (int i = 0; i < g.getChildCount(); i++) {
                        queue.add(g.getChildAt(i));
                    }
                }
            }
            return null;
        }
    }
}
