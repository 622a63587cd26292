/*
 * Shows a read-only, three-column grid of images from a list given through setImageIdList. Unlike
 * the add screen, it has no add tile and no delete action, and the tile count equals the list
 * size. Each tile opens the full-screen viewer at its own position. Entries with a null url show
 * an empty tile that ignores taps.
 */
package com.cynerio.js.gezx.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShowImageFragment extends GeBaseFragment {

    /**
     * Replaced by reference in setImageIdList, which also needs adapter to exist, so initView must
     * have run before it is called.
     */
    private List<ImageUrl> imageIdList = new ArrayList<>();
    private RecyclerView rv;

    private RVAdapter adapter;

    public static ShowImageFragment newInstance() {
        return new ShowImageFragment();
    }

    public void setImageIdList(List<ImageUrl> imageIds){
        this.imageIdList = imageIds;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_show_image;
    }

    @Override
    public void initView() {
        super.initView();
        rv = findViewById(R.id.rv);
        initImageRv();
    }

    private void initImageRv(){
        // Three tiles per row, the same layout as the add screen.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);
        adapter = new RVAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void refresh() {

    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_image, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Every position maps to an entry, because getItemCount returns exactly the list size.
            String url = imageIdList.get(position).url;
            if (url == null) {
                // The click listener is cleared because a recycled holder may still carry one from
                // an earlier tile with a url.
                UtilGlide.loadImage(url, holder.imageView);
                holder.imageView.setOnClickListener(null);
                return;
            }
            // A bare key gets the fixed viewer prefix, and a url that already contains it is
            // loaded unchanged, so a stored value never gets the prefix twice.
            if (url.contains("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=")){
                UtilGlide.loadImage(url, holder.imageView);
            }else {
                UtilGlide.loadImage("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=" + url, holder.imageView);
            }
            holder.imageView.setOnClickListener(new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // The viewer receives the whole list, so the user can swipe through all images
                    // starting from the tapped one.
                    ShowBigImageActivity.start(getActivity(), (ArrayList<ImageUrl>) imageIdList, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageIdList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public ImageView ivDelete;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv);
                ivDelete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
