/*
 * Lets the user build a grid of up to nine images, three per row, by picking pictures, uploading
 * each one and keeping the returned image ids in a shared list. The adapter shows one tile per
 * list entry, plus a trailing add tile while fewer than nine entries exist. Tapping the add tile
 * opens a chooser dialog. Album picks come back through onActivityResult, and other choices come
 * through the Result callback; both pass URIs to loadImag. loadImag adds a placeholder entry,
 * posts the upload, fills in the url on success and drops the entry when no url arrived, then
 * rebinds the grid. A listener set with setOnImageUpData receives the whole list after each
 * successful upload or deletion.
 */
package com.cynerio.js.gezx.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.common.Uploadimg;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilFile;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.tzj.baselib.chain.activity.SelectPicActivity;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.cynerio.js.gezx.glide.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddImageFragment extends GeBaseFragment {

    /**
     * Backing list of the grid, one ImageUrl per tile; entries whose url is still null are uploads
     * in progress. setImageIdList replaces it by reference, and getImags and the listener hand out
     * this same instance.
     */
    private List<ImageUrl> imageIdList = new ArrayList<>();
    private RecyclerView rv;

    private RVAdapter adapter;
    /**
     * Ties the picker launched in openAlbum to the matching branch in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 520;
    private OnImageUpData onImageUpData;

    public static AddImageFragment newInstance() {
        return new AddImageFragment();
    }

    /**
     * adapter only exists after initView has run initImageRv, so this must not be called before
     * the view is set up.
     */
    public void setImageIdList(List<ImageUrl> imageIds){
        this.imageIdList = imageIds;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_add_image;
    }

    @Override
    public void initView() {
        super.initView();
        rv = findViewById(R.id.rv);
        initImageRv();
    }

    private void initImageRv(){
        // Three tiles per row, so the nine-image maximum fills exactly three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);
        adapter = new RVAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void refresh() {

    }

    public List<ImageUrl> getImags(){
        return imageIdList;
    }

    public void setOnImageUpData(OnImageUpData onImageUpData){
        this.onImageUpData = onImageUpData;
    }

    /**
     * Receives the live image list after a successful upload or a deletion, not after a failed
     * upload.
     */
    public interface OnImageUpData{
        void imgUpData(List<ImageUrl> data);
    }

    /**
     * Builds a dialog with three entries: the first opens the album, the second the camera, and
     * the third only closes the dialog. Each entry dismisses the dialog before it acts.
     */
    public void showChoisePic(SelectPicActivity.Result result) {
        ListButtonDialog dialog = new ListButtonDialog(getActivity());
        dialog.addView("相册", R.color.theme_text_black, view -> {
            dialog.dismiss();
            openAlbum(result);
        });
        dialog.addView("相机", R.color.theme_text_black, view -> {
            dialog.dismiss();
            openCamera(result);
        });
        dialog.addView("取消", R.color.theme_text_theme, view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void openAlbum(SelectPicActivity.Result result) {
        // The picker starts only inside accept, after camera and storage permissions are granted;
        // the result parameter is not used on this path.
        openPermission()
                .add(Manifest.permission.CAMERA)
                .add(Manifest.permission.READ_EXTERNAL_STORAGE)
                .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        Matisse.from(AddImageFragment.this)
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .maxSelectable(9 - imageIdList.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new Glide4Engine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply that is not an OK result for REQUEST_CODE_CHOOSE, including other request
        // codes, shows the cancel toast.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() == 0) {
                AppUtil.showToast(getActivity(), "已取消");
                return;
            }
            // Each picked URI gets its own new ImageUrl and its own upload, so picking three
            // images adds three placeholder tiles at once.
            for (Uri uri : mSelected) {
                ImageUrl info = new ImageUrl();
                loadImag(uri, info);

            }
        } else {
            AppUtil.showToast(getActivity(), "已取消");
        }
    }

    /**
     * The entry is added before the upload starts, so its tile appears at once with a null url.
     * The listener is told only on success. onFinish always hides the progress, drops the entry of
     * a failed upload and refreshes the grid.
     */
    private void loadImag(Uri uri, ImageUrl info) {
        imageIdList.add(info);
        String path = UtilFile.getRealPathFromUri(getActivity(), uri);
        showProgress();
        File file = new File(path);
        Uploadimg uploadimg = new Uploadimg(file);
        uploadimg.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                // The returned imageId becomes the url. The listener gets the full list, which may
                // still hold null-url placeholders of other uploads that are still running.
                info.url = response.keyString("imageId");
                if (onImageUpData != null) {
                    onImageUpData.imgUpData(imageIdList);
                }
            }

            @Override
            public void onFinish() {
                dismissProgress();
                if (info.url == null) {
                    imageIdList.remove(info);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Positions 0 to size-1 map to list entries; position size is the add tile, which is present
     * only while the list holds fewer than nine entries.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // With 2 images, getItemCount is 3: positions 0 and 1 bind images, and position 2
            // falls to the else branch and binds the add tile.
            if (position < imageIdList.size()) {
                ImageUrl imgKey = imageIdList.get(position);
                String url = imgKey.url;
                if (url == null){
                    // still uploading: no delete button, preview or click yet
                    UtilGlide.loadImage(url, holder.imageView);
                    holder.ivDelete.setVisibility(View.GONE);
                    holder.imageView.setOnClickListener(null);
                    return;
                }else {
                    // A stored url may be a full viewer address or a bare key. A bare key gets the
                    // fixed viewer prefix put in front of it, and a full address is loaded
                    // unchanged.
                    if (url.contains("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=")){
                        UtilGlide.loadImage(url, holder.imageView);
                    }else {
                        UtilGlide.loadImage("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=" + url, holder.imageView);
                    }
                }
                holder.ivDelete.setVisibility(View.VISIBLE);
                // Removes this tile's entry, tells the listener and rebinds the whole grid. If the
                // list drops below nine, the add tile comes back.
                holder.ivDelete.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        imageIdList.remove(position);
                        if (onImageUpData != null){
                            onImageUpData.imgUpData(imageIdList);
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.imageView.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Opens the full-screen pager at this position with the whole list,
                        // including entries whose upload is still running.
                        ShowBigImageActivity.start(getActivity(), (ArrayList<ImageUrl>) imageIdList, position);
                    }
                });
            } else {
                holder.imageView.setEnabled(true);
                // The holder may have been an image tile before, so its delete icon must be hidden
                // here.
                holder.ivDelete.setVisibility(View.GONE);
                Glide.with(holder.imageView).load(getResources().getDrawable(R.drawable.icon_add_image)).into(holder.imageView);
                holder.imageView.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Only the first returned URI is uploaded, and an empty result shows the
                        // cancel toast. Album picks never arrive here, because openAlbum ignores
                        // this callback and reports through onActivityResult.
                        showChoisePic(new SelectPicActivity.Result() {
                            @Override
                            public void ok(List<Uri> result) {
                                if (result.size() == 0) {
                                    AppUtil.showToast(getActivity(), "已取消");
                                } else {
                                    loadImag(result.get(0), new ImageUrl());
                                }
                            }
                        });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Drops the add tile once nine images exist: 9 entries give 9 positions, while 8
            // entries give 9 positions, the last being the add tile.
            if (imageIdList.size() == 9) {
                return imageIdList.size();
            }
            return imageIdList.size() + 1;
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
