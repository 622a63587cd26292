/*
 * Lets the user create or edit a courseware entry made of a title, body text, images and one
 * attached file, then publish it to the server. With a courseware id, onRefresh loads the existing
 * entry through GetCourseware; without one, it restores a draft kept in the "Keep_KJ" preferences.
 * Publishing first uploads a locally picked file with UploadDoc, then sends GeCoursewareInsert.
 * Leaving with text entered asks whether to keep the draft, and the file row can be opened after a
 * download into the cache directory.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geCourseware.GeCoursewareInsert;
import com.cynerio.js.gezx.api.geCourseware.GetCourseware;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.UploadDoc;
import com.cynerio.js.gezx.entity.kejian.FileBean;
import com.cynerio.js.gezx.ui.AddImageFragment;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.DownLoadUtil;
import com.cynerio.js.gezx.util.FileUtils;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.CommonDialog;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.listener.NoDoubleOnClickListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * The field file holds the single attachment shown in llKj, or null when none is attached; publish
 * refuses to proceed while it is null.
 */
public class AddKJActivity extends GeBaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the result coming back from
     * SelectKJActivity.
     */
    private static final int REQUEST_CHOOSEKJ = 10001;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_select_kj)
    TextView tvSelectKj;
    @BindView(R.id.ll_kj)
    LinearLayout llKj;
    private FileBean file = null;
    private String coursewareId;
    private GeCoursewareInsert geCoursewareInsert;
    private DownLoadUtil downLoadUtil;
    private AddImageFragment addImageFragment;

    /**
     * Opens the screen; pass a courseware id to edit that entry, or null to create a new one.
     */
    public static void start(Context context, String coursewareId) {
        Intent intent = new Intent(context, AddKJActivity.class);
        intent.putExtra("coursewareId", coursewareId);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserEnv.isAuthed()) {
            UtilToast.showToast("认证后可发布课件");
            finish();
        }
        setContentView(R.layout.activity_add_kj);
        ButterKnife.bind(this);
        addImageFragment = (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);
        showTvLeft("取消");
        showTitile("上传课件");
        showTvRight("发布");
        doTvLeftFinish();
        coursewareId = getIntent().getStringExtra("coursewareId");
        // The same request object is reused for every publish attempt, and coursewareInsert
        // overwrites its fields each time.
        geCoursewareInsert = new GeCoursewareInsert(coursewareId);
        refresh();
        // Lets the multi-line fields scroll their own text inside a scrolling parent: the parent
        // may not intercept touches until ACTION_UP. Returning false keeps the EditText's normal
        // touch handling.
        View.OnTouchListener onTouchListener = (v, event) -> {
            switch (v.getId()) {
                case R.id.et_title:
                case R.id.et_content:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            return false;
        };
        etTitle.setOnTouchListener(onTouchListener);
        etContent.setOnTouchListener(onTouchListener);
        tvSelectKj.setOnClickListener(click);
    }

    /**
     * Editing loads the server copy; creating restores the saved draft.
     */
    @Override
    public void onRefresh() {
        initImageRv();
        if (!TextUtils.isEmpty(coursewareId)) {
            getKJDetail();
        } else {
            SharedPreferences preferences = getSharedPreferences("Keep_KJ", Context.MODE_PRIVATE);
            // The current field text is the default, so with no saved draft the fields keep what
            // they already show.
            String title = preferences.getString("title", etTitle.getText().toString().trim());
            String content = preferences.getString("content", etContent.getText().toString().trim());
            etTitle.setText(title);
            etContent.setText(content);
        }
    }

    /**
     * Fills the form from the server. The FileBean built here gets a URL but no path, so
     * publishing reuses that URL instead of uploading again.
     */
    private void getKJDetail() {
        showProgress();
        new GetCourseware(coursewareId).post(new com.cynerio.base.lib.http.CallBack<GetCourseware.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GetCourseware.Rsp> response) {
                GetCourseware.Rsp rsp = response.body();
                etTitle.setText(rsp.getTitle());
                etContent.setText(rsp.getContent());
                // The list is copied before it is handed to the image fragment.
                addImageFragment.setImageIdList(new ArrayList<>(rsp.getImgs()));
                if (rsp.getFileUrl() != null) {
                    tvSelectKj.setVisibility(View.GONE);
                    file = new FileBean();
                    file.setName(rsp.getFileName());
                    file.setUrl(rsp.getFileUrl());
                    file.setSize(rsp.getFileSize());
                    addFileItem(file);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Runs the base refresh, then wires the right title button (publish) to the shared click
     * listener.
     */
    private void initImageRv() {
        super.onRefresh();
        mTvRightTitle.setOnClickListener(click);
    }

    /**
     * Shared listener for publish and file selection; NoDoubleOnClickListener delivers clicks
     * through onMyClick.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                // Publish needs a non-blank title and an attached file; the body text may be
                // empty.
                case R.id.tv_right_title:
                    String title = etTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        UtilToast.showToast("请输入课件标题");
                        return;
                    }
                    if (file != null) {
                        uploadKj(title);
                    } else {
                        UtilToast.showToast("请上传文件");
                    }
                    break;
                case R.id.tv_select_kj:
                    // Storage permissions must be granted before the file picker opens; its result
                    // comes back with REQUEST_CHOOSEKJ.
                    openPermission().add(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .call(new Permission.CallBack() {
                                @Override
                                public void accept() {
                                    SelectKJActivity.start(AddKJActivity.this, REQUEST_CHOOSEKJ);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * A FileBean with a path is a local file: it is uploaded first, and the returned "fileId"
     * becomes its URL before the insert call. A FileBean without a path came from getKJDetail and
     * already has a URL.
     */
    private void uploadKj(String title) {
        if (file.getPath() != null) {
            showProgress();
            File file1 = new File(file.getPath());
            new UploadDoc(file1).post(new com.cynerio.base.lib.http.CallBack(this, true) {
                @Override
                public void onSuccess(Call call, IResponse response) {
                    String url = response.keyString("fileId");
                    file.setUrl(url);
                    coursewareInsert(title, file);
                }

                @Override
                public void onFinish() {
                    dismissProgress();
                }
            });
        } else {
            coursewareInsert(title, file);
        }
    }

    /**
     * The progress indicator is dismissed in onSuccess and again in onFinish.
     */
    private void coursewareInsert(String title, FileBean file) {
        showProgress();
        // A null id leaves the value set in the constructor unchanged.
        if (coursewareId != null) {
            geCoursewareInsert.coursewareId = coursewareId;
        }
        geCoursewareInsert.title = title;
        geCoursewareInsert.content = etContent.getText().toString().trim();
        geCoursewareInsert.imageUrls = addImageFragment.getImags();
        geCoursewareInsert.fileUrl = file.getUrl();
        geCoursewareInsert.fileName = file.getName();
        geCoursewareInsert.fileSize = file.getSize();
        geCoursewareInsert.fileFormat = file.getFormat();
        geCoursewareInsert.post(new com.cynerio.base.lib.http.CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                // Tells other screens listening for "refresh_all_kejian" to reload, then drops the
                // draft because it has been published.
                UtilRefresh.sendRefreshBR(AddKJActivity.this,"refresh_all_kejian");
                clearSP();
                dismissProgress();
                finish();
            }

            @Override
            public void onErr(Call call, IResponse response) {
                showErrDialog(response.msg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Clears every key in "Keep_KJ", both title and content.
     */
    private void clearSP() {
        SharedPreferences preferences = getSharedPreferences("Keep_KJ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    private void showErrDialog(String msg) {
        CommonDialog.showNoCancelDialog(this, new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog dialog) {

            }

            @Override
            public void confirm(CommonDialog dialog) {
                dialog.dismiss();
            }
        }, R.drawable.icon_dialog_fail, "发布失败", msg);
    }

    /**
     * Leaving with any title or content text, even whitespace because it is checked before
     * trimming, goes through the keep dialog; with both fields empty the screen closes at once.
     */
    @Override
    public void doTvLeftFinish() {
        mTvLeftTitle.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etTitle.getText().toString())) {
                showKeepDialog();
                return;
            }
            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                showKeepDialog();
                return;
            }
            finish();
        });
    }

    /**
     * Uses the same check as the left title button, so the back key and the cancel button behave
     * alike.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            showKeepDialog();
            return;
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            showKeepDialog();
            return;
        }
        finish();
    }

    /**
     * The dialog's cancel callback saves the trimmed title and content to "Keep_KJ" for the next
     * new entry. Its confirm callback clears them. Both callbacks close the screen.
     */
    private void showKeepDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.ishowImage(true, R.drawable.icon_dialog_fail);
        dialog.ishowTitle(true, "取消确认");
        dialog.setContent("取消后，已编辑的内容将删除 是否继续取消？");
        dialog.setBtnConfirm("取消");
        dialog.setBtnCancel("不取消");
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog dialog) {
                SharedPreferences preferences = getSharedPreferences("Keep_KJ", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("title", etTitle.getText().toString().trim());
                editor.putString("content", etContent.getText().toString().trim());
                editor.apply();
                finish();
            }

            @Override
            public void confirm(CommonDialog dialog) {
                clearSP();
                finish();
            }
        });
    }

    /**
     * Only a successful result for REQUEST_CHOOSEKJ is handled. The chosen FileBean arrives as the
     * "file" parcelable extra and replaces any current attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOOSEKJ) {
                file = data.getParcelableExtra("file");
                tvSelectKj.setVisibility(View.GONE);
                addFileItem(file);
            }
        }
    }

    /**
     * Builds the row for the attachment. Clicking the row opens a local file directly, or
     * downloads a remote one first. The delete icon empties llKj, clears the field file and shows
     * the selector again, so only one attachment is kept at a time.
     */
    private void addFileItem(final FileBean file) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_kj, null);
        ImageView ivKjType = view.findViewById(R.id.iv_kj_type);
        TextView tvKjName = view.findViewById(R.id.tv_kj_name);
        TextView tvKjSize = view.findViewById(R.id.tv_kj_size);
        ImageView ivKjDelect = view.findViewById(R.id.iv_kj_delect);
        ivKjDelect.setVisibility(View.VISIBLE);
        ivKjType.setBackgroundResource(file.getIconId());
        tvKjName.setText(file.getName());
        tvKjSize.setText(file.getSize());
        view.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (file.getPath() != null) {
                    toX5FileActivity(file.getPath());
                } else {
                    openFile(file);
                }
            }
        });
        ivKjDelect.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View view) {
                llKj.removeAllViews();
                AddKJActivity.this.file = null;
                tvSelectKj.setVisibility(View.VISIBLE);
            }
        });
        llKj.addView(view);
    }

    /**
     * Storage permissions are requested on every open; the viewer starts only after they are
     * granted.
     */
    private void toX5FileActivity(final String path) {
        openPermission().add(Manifest.permission.READ_EXTERNAL_STORAGE)
                .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        X5ForFileActivity.start(AddKJActivity.this, path);
                    }
                });
    }

    /**
     * Remote files are cached under the cache directory in "kj", named after the file. A cached
     * copy is reused only when its size string equals the FileBean's size, so a same-named file of
     * another size is downloaded again.
     */
    private void openFile(final FileBean file) {
        final File file1 = new File(getCacheDir() + "/kj/" + file.getName());
        if (file1.exists() && FileUtils.getFileSize(file1).equals(file.getSize())) {
            toX5FileActivity(file1.getAbsolutePath());
            return;
        }
        showProgress();
        Log.e("DownLoadUtil", "下载地址" + file.getUrl());
        downLoadUtil = new DownLoadUtil();
        downLoadUtil.download(file.getUrl(), getCacheDir() + "/kj", file.getName(), new DownLoadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url) {
                Log.e("DownLoadUtil", "下载成功url" + url);
                dismissProgress();
                // The value passed to onDownloadSuccess is handed to the viewer as the local path.
                toX5FileActivity(url);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                AppUtil.showToast(AddKJActivity.this, "打开失败");
                dismissProgress();
                Log.e("DownLoadUtil", "下载失败...");
            }
        });
    }

}
