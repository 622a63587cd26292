/*
 * Shows a pageable list of courseware entries and lets the user open, edit or delete each one.
 * initView routes whole-row clicks to the detail screen, child clicks to file opening or an
 * edit/delete sheet, and pull-to-refresh gestures to this fragment's onRefresh and onLoadMore.
 * Opening a file reuses a cached copy in the cache directory's kj folder when its size matches the
 * entry, and otherwise downloads it there first. In both cases storage permissions are requested
 * before the viewer starts. When the host activity is MainActivity, results are drawn by
 * MineKJListSet, which adds an upload prompt beside an empty list.
 */
package com.cynerio.js.gezx.ui.kejian.fragment;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geCourseware.GeCoursewareDelete;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.entity.kejian.KeJianList;
import com.cynerio.js.gezx.ui.kejian.activity.AddKJActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianDetaileActivity;
import com.cynerio.js.gezx.ui.kejian.activity.X5ForFileActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.DownLoadUtil;
import com.cynerio.js.gezx.util.FileUtils;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.entity.Empty;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * T is the base fragment's item type; the cl_root click handler casts items to KeJianList without
 * a check, so the lists shown here hold that type.
 */
public class KeJianListFragment<T> extends GeBaseFragment<T> {
    public static final String CLASS_NAME = "KeJianListFragment";
    private SmartRefreshLayout mRefreshLayout;
    private boolean isMineCollect;
    /**
     * Holds only the most recent downloader: each download replaces it, and onDestroy closes
     * whichever one is held.
     */
    private DownLoadUtil downLoadUtil;

    /**
     * Same as newInstance(false).
     */
    public static KeJianListFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag travels in the arguments bundle so it is restored with the fragment; initView reads
     * it back and defaults to false when it is absent.
     */
    public static KeJianListFragment newInstance(boolean isMineCollect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMineCollect", isMineCollect);
        KeJianListFragment fragment = new KeJianListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        super.initView();
        isMineCollect = getArguments().getBoolean("isMineCollect", false);
        mRvList.setLineLayoutManager();
        mRvList.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, Object o) {
                // A whole-row click opens the detail screen for the entry's courseware id.
                KeJianDetaileActivity.start(getActivity(), ((KeJianList) o).getCoursewareId());
            }
        });

        mRvList.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int position) {
                // Child-view clicks report only a position, so the item is looked up in mList, the
                // list most recently set.
                Object o = mList.get(position);
                switch (v.getId()) {
                    // 展开课件
                    case R.id.cl_root:
                        // Tapping the row root opens the attached file rather than the details.
                        openFile((KeJianList) o);
                        break;
                    // 编辑或删除 底部dialog
                    case R.id.iv_more:
                        // The more icon opens the edit/delete sheet only for KeJianList items.
                        if (o instanceof KeJianList)
                            showDialog((KeJianList) o);
                        break;
                }
            }
        });

        // refresh and loadFinish use this layout, so it must be found here before either of them
        // runs.
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayouts);

        // Pull-down and pull-up are forwarded to the fragment's own onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                KeJianListFragment.this.onRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                KeJianListFragment.this.onLoadMore();
            }
        });
    }

    /**
     * Bottom sheet with three actions, each of which dismisses the sheet first: edit opens the add
     * screen with this id, delete posts a delete request, and cancel only closes the sheet.
     */
    private void showDialog(KeJianList info) {
        ListButtonDialog dialog = new ListButtonDialog(getActivity());
        dialog.addView("编辑", R.color.theme_text_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddKJActivity.start(getActivity(), info.getCoursewareId());
            }
        });
        dialog.addView("删除", R.color.theme_text_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                // The local list is not changed here; on success a "refresh_all_kejian" broadcast
                // lets listeners reload, and onFinish hides the spinner shown just before the
                // post.
                new GeCoursewareDelete(info.getCoursewareId()).post(new CallBack(KeJianListFragment.this) {
                    @Override
                    public void onSuccess(Call call, IResponse response) {
                        UtilRefresh.sendRefreshBR(getActivity(), "refresh_all_kejian");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
            }
        });
        dialog.addView("取消", R.color.theme_text_theme, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openFile(KeJianList info) {
        File file = new File(getActivity().getCacheDir() + "/kj/" + info.getFileName());
        // A cached copy is reused only when its size, as FileUtils.getFileSize reports it, equals
        // the entry's fileSize; a partial or replaced file fails this check and is downloaded
        // again.
        if (file.exists() && FileUtils.getFileSize(file).equals(info.getFileSize())) {
            toX5FileActivity(file.getAbsolutePath());
            return;
        }
        showProgress();

        Log.e("DownLoadUtil", "下载地址" + info.getFileUrl());
        // A new downloader is made per call, and the field keeps it so onDestroy can close it.
        downLoadUtil = new DownLoadUtil();
        downLoadUtil.download(info.getFileUrl(),
                getActivity().getCacheDir() + "/kj", info.getFileName(), new DownLoadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Log.e("DownLoadUtil", "下载成功path" + path);
                        dismissProgress();
                        toX5FileActivity(path);
                    }

                    // Progress is not displayed; the spinner stays until success or failure.
                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        AppUtil.showToast(getActivity(), "打开失败");
                        dismissProgress();
                    }
                });
    }


    /**
     * The viewer is started only from accept, that is after both storage permissions are granted;
     * a denial leaves the file unopened with no message here.
     */
    private void toX5FileActivity(String path) {
        openPermission()
                .add(Manifest.permission.READ_EXTERNAL_STORAGE)
                .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        X5ForFileActivity.start(getActivity(), path);
                    }
                });
    }

    @Override
    public void refresh() {
        // Starts the layout's refresh animation, which fires the OnRefreshListener set in
        // initView.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void loadFinish() {
        // Both animations are ended because either a refresh or a load-more may be running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefreshView(List<T> mList, CharSequence errorTxt, int imgId) {
        // 我的课件 用不同界面显示
        if (getActivity().getClass().getSimpleName().equals("MainActivity")) {
            MineKJListSet(mList, errorTxt, imgId);
        } else {
            super.onRefreshView(mList, errorTxt, imgId);
        }
    }

    /**
     * Sets the list, then manages an extra upload prompt in the LinearLayout that holds this
     * fragment's view. Example: the first empty result adds the prompt at index 1; a later refresh
     * with 3 items removes index 1 and adds nothing, so the prompt disappears.
     */
    private void MineKJListSet(List<T> mList, CharSequence errorTxt, int imgId) {
        if (mRvList == null) {
            AppUtil.showToast(getActivity(), "不是列表不能调用此方法");
            return;
        }
        mRvList.setVisibility(View.VISIBLE);
        this.mList = mList;
        mRvList.setList(this.mList);
        // Requires this fragment's view to sit directly in a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout parent = (LinearLayout) getView().getParent();

        // Removing index 1 drops the prompt added by an earlier call, so repeated refreshes never
        // stack prompts.
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (this.mList.size() < 1) {
            // With no items, nested scrolling is turned off and the Empty view switches to the
            // mine layout with the given image and text.
            mRvList.setNestedScrollingEnabled(false);
            Empty empty = mRvList.getEmpty();
            empty.setLayoutId(R.layout.view_empty_mine_kj);
            empty.setImageRes(imgId);
            empty.setText(errorTxt);
            addTextView(parent);
        } else {
            mRvList.setNestedScrollingEnabled(true);
        }
        mRvList.notifyDataSetChanged();
        // Ends the refresh and load animations, as the base drawing path does.
        loadFinish();
    }

    /**
     * Builds the upload prompt as an outlined text button, appends it to parent and centres the
     * parent's children; tapping it opens the add screen with a null id instead of an existing
     * one.
     */
    private void addTextView(LinearLayout parent) {
        TextView tv = new TextView(getActivity());
        tv.setTextSize(14);
        tv.setTextColor(getResources().getColor(R.color.theme_text_theme));
        tv.setText("上传我的第一个课件");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setBackgroundResource(R.drawable.shape_radiu_white_stroke_blue);
        int padding = 17;
        int paddingY = 11;
        // These padding values are raw pixels, since setPadding takes pixels rather than dp.
        tv.setPadding(padding, paddingY, padding, paddingY);
        tv.setLayoutParams(layoutParams);
        parent.setGravity(Gravity.CENTER);
        parent.addView(tv);
        tv.setOnClickListener(v -> AddKJActivity.start(getActivity(), null));
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_kj_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest downloader can be closed this way.
        if (downLoadUtil != null) {
            downLoadUtil.close();
        }
    }
}
