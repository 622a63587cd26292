/*
 * Shows one courseware item fetched by its id: author details, text, an image list, and an
 * optional attached file that is opened from local storage or downloaded first. The id arrives as
 * an intent extra. refresh() in onCreate and each "refresh_mine_list" broadcast lead to
 * requestDetail, which stores the response in info and draws it with showData; showData in turn
 * wires the collect and like checkboxes through cbSet. Checkbox changes go to CollectPointOpt, and
 * a successful operation triggers another refresh so the counts reload. The item's owner gets an
 * edit/delete menu; a delete broadcasts "refresh_all_kejian" and closes the screen.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geCourseware.GeCoursewareDelete;
import com.cynerio.js.gezx.api.geCourseware.GetCourseware;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.entity.kejian.KeJianDetail;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.ShowBigImageActivity;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.DownLoadUtil;
import com.cynerio.js.gezx.util.FileUtils;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class KeJianDetaileActivity extends GeBaseActivity {

    /**
     * Read from the "coursewareId" extra that start() puts in; every request made on this screen
     * is keyed by it.
     */
    private String coursewareId;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.cl_user_message)
    ConstraintLayout clUserMessage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv)
    TzjRecyclerView rv;
    @BindView(R.id.cb_collect_count)
    CheckBox cbCollectCount;
    @BindView(R.id.cb_like_count)
    CheckBox cbLikeCount;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;
    @BindView(R.id.cl_root)
    LinearLayout clRoot;
    @BindView(R.id.iv_kj_type)
    ImageView ivKjType;
    @BindView(R.id.tv_kj_name)
    TextView tvKjName;
    @BindView(R.id.tv_kj_size)
    TextView tvKjSize;
    private RefreshBroadcastReceiver register;
    /**
     * Latest detail response; null until the first successful request, and replaced on each
     * refresh.
     */
    private GetCourseware.Rsp info;
    private CollectPointOpt collectPointOpt;

    /**
     * Launches the screen for one item; the extra name must match the one read back in onCreate.
     */
    public static void start(Context context, String coursewareId) {
        Intent intent = new Intent(context, KeJianDetaileActivity.class);
        intent.putExtra("coursewareId", coursewareId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_jian_detaile);
        // Binding has to follow setContentView, since the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        showback();
        doBackFinish();

        collectPointOpt = new CollectPointOpt();

        coursewareId = getIntent().getStringExtra("coursewareId");
        // Both checkboxes stay hidden until cbSet has real counts and states to show.
        cbCollectCount.setVisibility(View.GONE);
        cbLikeCount.setVisibility(View.GONE);
        // The receiver is kept so onDestroy can unregister it; only the "refresh_mine_list" action
        // reloads the detail, and any other action is ignored.
        register = UtilRefresh.register(this);
        register.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                if (action.equals("refresh_mine_list")) {
                    refresh();
                }
            }
        });

        //请求网络

        refresh();
    }

    /**
     * Holds the most recent downloader so onDestroy can close it; stays null if no download was
     * ever started.
     */
    private DownLoadUtil downLoadUtil;
    NoDoubleOnClickListener noDoubleOnClickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            //如果本地存在
            File file = new File(Environment.getExternalStorageDirectory() + "/kj/" + info.getFileName());
            // A file name that resolves outside the kj folder, for example "../a.pdf"
            // canonicalising to the storage root, gets the failure toast, and nothing is opened or
            // downloaded.
            if (!isInDirectory(new File(Environment.getExternalStorageDirectory() + "/kj"), file)) {
                AppUtil.showToast(KeJianDetaileActivity.this, "下载失败");
                return;
            }
            // The local copy counts as present only when FileUtils.getFileSize yields exactly the
            // same string as the server's file size; any other result downloads the file again.
            if (file.exists() && FileUtils.getFileSize(file).equals(info.getFileSize())) {
                //打开
                toX5FileActivity(file.getAbsolutePath());
            } else {
                //下载
                showProgress();
                Log.e("DownLoadUtil", "下载地址" + info.getFileUrl());
                downLoadUtil = new DownLoadUtil();
                // On success the returned string is handed to toX5FileActivity as the path to
                // open. Progress is only logged, and a failure shows a toast and hides the
                // progress dialog.
                downLoadUtil.download(info.getFileUrl(), Environment.getExternalStorageDirectory() + "/kj", info.getFileName(), new DownLoadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String url) {
                        //打开
                        AppUtil.showToast(KeJianDetaileActivity.this, "下载成功");
                        Log.e("DownLoadUtil", "下载成功url" + url);
                        dismissProgress();
                        toX5FileActivity(url);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.e("DownLoadUtil", progress + "");
                    }

                    @Override
                    public void onDownloadFailed() {
                        AppUtil.showToast(KeJianDetaileActivity.this, "下载失败");
                        dismissProgress();
                        Log.e("DownLoadUtil", "下载失败...");
                    }
                });
            }


        }
    };

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The separator
     * appended to the folder keeps a sibling such as /sdcard/kj2/x from matching /sdcard/kj, and
     * the folder itself does not match either. Any IOException during canonicalisation counts as
     * outside.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The viewer is started only from accept, so nothing opens unless both storage permissions are
     * granted.
     */
    private void toX5FileActivity(final String fileUrl) {
        openPermission()
                .add("android.permission.READ_EXTERNAL_STORAGE")
                .add("android.permission.WRITE_EXTERNAL_STORAGE")
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        X5ForFileActivity.start(KeJianDetaileActivity.this, fileUrl);
                    }
                });


    }

    /**
     * Refresh hook of the base class; its only work here is to re-request the detail.
     */
    @Override
    public void onRefresh() {
        requestDetail();
    }

    private void requestDetail() {

        // On success the body replaces info and the screen is redrawn; onFinish calls loadFinish
        // to end the loading state.
        new GetCourseware(coursewareId).post(new com.cynerio.base.lib.http.CallBack<GetCourseware.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GetCourseware.Rsp> response) {
                info = response.body();
                showData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                KeJianDetaileActivity.this.loadFinish();
            }
        });
    }

    /**
     * Does nothing until a response has arrived. It runs again on every refresh, so each step
     * overwrites rather than adds: texts are reset, cbSet swaps the checkbox listeners and the
     * image list is replaced.
     */
    private void showData() {
        if (info == null) {
            return;
        }
        // Only when the item's doc id equals the signed-in user's does the top-right icon appear,
        // and its click opens the edit/delete dialog.
        if (info.getDocId().equals(UserEnv.CURRENT.getDocId())) {
            showIvRight(R.drawable.icon_more_right);

            NoDoubleOnClickListener clickListener = new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    showDialog(info);
                }
            };
            mClRightIv.setOnClickListener(clickListener);
        }

        tvContent.setText(info.getContent());
        tvTitle.setText(info.getTitle());
        tvTime.setText(info.getCrtTime());
        tvName.setText(info.getName());
        tvHosName.setText(info.getHospital());
        UtilGlide.loadImage(info.getImg(), ivHead, R.drawable.icon_head_man);
        cbSet(info);

        // With no file format the attachment row is hidden and gets no click listener. Otherwise
        // the row shows the file's name and size and opens or downloads the file on click.
        if (info.getFileFormat() == null) {
            clRoot.setVisibility(View.GONE);
        } else {
            clRoot.setVisibility(View.VISIBLE);
            tvKjSize.setText(info.getFileSize());
            tvKjName.setText(info.getFileName());
            // Word and PowerPoint extensions get their own icons; "pdf" and any other value, e.g.
            // "xls", get the pdf icon.
            switch (info.getFileFormat()) {
                case "doc":
                case "docx":
                    ivKjType.setBackgroundResource(R.drawable.icon_word);
                    break;
                case "ppt":
                case "pptx":
                    ivKjType.setBackgroundResource(R.drawable.icon_ppt);
                    break;
                case "pdf":
                    ivKjType.setBackgroundResource(R.drawable.icon_pdf);
                    break;
                default:
                    ivKjType.setBackgroundResource(R.drawable.icon_pdf);
                    break;
            }
            clRoot.setOnClickListener(noDoubleOnClickListener);
        }


        // An empty image list hides the list view. Otherwise the list gets a 40 divider and nested
        // scrolling is turned off so it scrolls with the page. A tap opens the full-screen viewer
        // at the tapped position with a copy of the image list.
        if (info.getImgs().size() == 0) {
            rv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.VISIBLE);
            rv.setLineLayoutManager();
            rv.setDivider(40);
            rv.setViewType(R.layout.item_image_match, ItemViewHolder.class);
            rv.setNestedScrollingEnabled(false);
            rv.setList(info.getImgs());
            rv.setItemClickListener(new TzjAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TzjAdapter adapter, View view, int position, Object o) {
                    ShowBigImageActivity.start(KeJianDetaileActivity.this, new ArrayList<>(info.getImgs()), position);
                }
            });
            rv.notifyDataSetChanged();
        }
    }

    /**
     * Shows both counters and shows the collect area only when status is "1". Each checkbox is set
     * from whether the current doc has collected or liked the item, where "1" means yes.
     */
    private void cbSet(GetCourseware.Rsp info) {
        cbCollectCount.setVisibility(View.VISIBLE);
        cbLikeCount.setVisibility(View.VISIBLE);
        if (info.getStatus().equals("1")) {
            clCollect.setVisibility(View.VISIBLE);
        } else {
            clCollect.setVisibility(View.GONE);
        }
        cbCollectCount.setText("收藏    " + info.getCollectionCount());
        cbLikeCount.setText("点赞    " + info.getPointsCount());

        // An earlier load's listeners are dropped first, so setting the states sends no request.
        cbCollectCount.setOnCheckedChangeListener(null);
        cbLikeCount.setOnCheckedChangeListener(null);
        if (info.getCollectionByDoc().equals("1")) {
            cbCollectCount.setChecked(true);
        } else {
            cbCollectCount.setChecked(false);
        }
        if (info.getPointsByDoc().equals("1")) {
            cbLikeCount.setChecked(true);
        } else {
            cbLikeCount.setChecked(false);
        }
        // Re-attached only after the states are set, so from here on each user tap becomes a
        // request.
        cbCollectCount.setOnCheckedChangeListener(listener);
        cbLikeCount.setOnCheckedChangeListener(listener);
        // A successful collect or like operation reloads the whole detail so the counts match the
        // server; a failure changes nothing here.
        collectPointOpt.setCollectOperResult(new CollectPointOpt.CollectOperResult() {
            @Override
            public void onSuccess(String operId, String optType) {
                refresh();
            }

            @Override
            public void onErr(String operId, String optType) {

            }
        });
    }

    /**
     * Checking adds a collect or like and unchecking removes it. The checkbox itself is passed
     * along with the item id and the fixed type "2", which is used for both actions.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_collect_count: //收藏
                    if (isChecked) {
                        collectPointOpt.collectAdd(KeJianDetaileActivity.this, cbCollectCount, coursewareId, "2");
                    } else {
                        collectPointOpt.collectDelet(KeJianDetaileActivity.this, cbCollectCount, coursewareId, "2");
                    }
                    break;
                case R.id.cb_like_count://点赞
                    if (isChecked) {
                        collectPointOpt.likeAdd(KeJianDetaileActivity.this, cbLikeCount, coursewareId, "2");
                    } else {
                        collectPointOpt.likeDelet(KeJianDetaileActivity.this, cbLikeCount, coursewareId, "2");
                    }
                    break;
            }
        }
    };

    /**
     * Builds three entries: edit opens AddKJActivity for this item, delete posts the removal, and
     * cancel only closes the dialog. Each entry closes the dialog before doing its own work.
     */
    private void showDialog(KeJianDetail info) {
        ListButtonDialog dialog = new ListButtonDialog(this);
        dialog.addView("编辑", R.color.theme_text_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //编辑
                AddKJActivity.start(KeJianDetaileActivity.this, info.getCoursewareId());
            }
        });
        dialog.addView("删除", R.color.theme_text_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //删除
                showProgress();
                // The progress dialog shown just before this request is hidden in onFinish; on
                // success the screen also finishes.
                new GeCoursewareDelete(info.getCoursewareId()).post(new com.cynerio.base.lib.http.CallBack(KeJianDetaileActivity.this) {
                    @Override
                    public void onSuccess(Call call, IResponse response) {
                        // Tells the courseware lists (they listen for "refresh_all_kejian") to
                        // reload.
                        UtilRefresh.sendRefreshBR(KeJianDetaileActivity.this, "refresh_all_kejian");
                        KeJianDetaileActivity.this.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        KeJianDetaileActivity.this.dismissProgress();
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

    /**
     * Unregisters the refresh receiver and calls close on the downloader if a download was ever
     * started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilRefresh.unregisterReceiver(register, this);
        if (downLoadUtil != null) {
            downLoadUtil.close();
        }
    }

    /**
     * Binds one image entry into the item_image_match row used by the detail's image list.
     */
    public static class ItemViewHolder extends TzjViewHolder<ImageUrl> {

        private ImageView iv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }

        @Override
        public void onBind(TzjAdapter adapter, ImageUrl data, int position) {
            // Stored values may be a bare key or a full URL. A value that already contains the
            // fixed image-view prefix is loaded as it is; any other value, e.g. a bare key "abc",
            // gets that prefix put in front of it.
            if (data.url.contains("http://attach.example/attachmanager/myrecord/viewimg?imgKey=")) {
                UtilGlide.initNetWorkImage(data.url, iv, R.drawable.icon_default);
            } else {
                UtilGlide.initNetWorkImage("http://attach.example/attachmanager/myrecord/viewimg?imgKey=" + data.url, iv, R.drawable.icon_default);
            }
        }
    }
}
