// Stand-in for the outside base library com.tzj (BaseLibActivity), written from its callers in this project.
package com.tzj.baselib.chain.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tzj.baselib.chain.ChainViews;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.fragment.ActivityFragment;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.platform.PlatformHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen.
 * <ul>
 * <li>start(Intent, IResult): starts a screen for a result with a request code of its own and
 * hands the result to the IResult as an ActivityResult.</li>
 * <li>mInterception: rules (class name of the started screen -> ICheck) consulted on every start
 * of this activity and of its fragments, plain startActivity included; a rule returning true
 * blocks the start.</li>
 * <li>refresh() runs onRefresh(); the first SmartRefreshLayout of the content view is wired to
 * onRefresh()/onLoadMore(); loadFinish() ends its indicators.</li>
 * <li>progress dialog, toasts, runtime permissions (openPermission) and picture choice
 * (openAlbum / openCamera, see SelectPicActivity).</li>
 * <li>IPlatformHandler for HTTP callbacks: closed when the activity is destroyed.</li>
 * </ul>
 */
public class BaseLibActivity extends AppCompatActivity
        implements ActivityFragment, IPlatformHandler, OnRefreshListener, OnLoadMoreListener {

    /**
     * Start rules: class name of the started screen -> check. Filled in static blocks (see
     * LoadingActivity).
     */
    public static final Map<String, ICheck> mInterception = new HashMap<>();

    private static final int FIRST_REQUEST_CODE = 0x4000;
    private static final int LAST_REQUEST_CODE = 0x4FFF;

    protected PlatformHandler mHandler = new PlatformHandler(this);

    private final SparseArray<IResult> mResults = new SparseArray<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;
    private SmartRefreshLayout mLoadLayout;
    private Dialog mProgress;

    // ---------------------------------------------------------------- content and refresh

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mLoadLayout = ChainViews.findLoadLayout(findViewById(android.R.id.content));
        if (mLoadLayout != null) {
            mLoadLayout.setOnRefreshListener(this);
            mLoadLayout.setOnLoadMoreListener(this);
        }
    }

    /**
     * The pull-to-refresh layout of the content view (null when it has none).
     */
    public SmartRefreshLayout getLoadLayout() {
        return mLoadLayout;
    }

    /**
     * Finds and sets up the views; subclasses call it themselves after setContentView.
     */
    public void initView() {
    }

    /**
     * Loads the screen's data again.
     */
    @Override
    public void refresh() {
        onRefresh();
    }

    /**
     * Loads the data (pull to refresh, refresh()). Default: nothing to load.
     */
    public void onRefresh() {
        loadFinish();
    }

    /**
     * Loads the next page (pull up). Default: nothing to load.
     */
    public void onLoadMore() {
        loadFinish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void loadFinish() {
        if (mLoadLayout != null) {
            mLoadLayout.finishRefresh();
            mLoadLayout.finishLoadMore();
        }
    }

    // ---------------------------------------------------------------- starting screens

    @Override
    public void start(Intent intent, IResult result) {
        int code = nextRequestCode();
        if (result != null) {
            mResults.put(code, result);
        }
        try {
            startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            mResults.remove(code);
            toast("没有可以打开的应用");
        }
    }

    /**
     * Every start of this activity and of its fragments ends here: the rules of mInterception are
     * consulted first.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (isIntercepted(intent, requestCode)) {
            mResults.remove(requestCode);
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * True when a rule of mInterception blocks starting the intent's screen.
     */
    protected boolean isIntercepted(Intent intent, int requestCode) {
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        ICheck check = mInterception.get(intent.getComponent().getClassName());
        return check != null && check.call(this, intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IResult result = mResults.get(requestCode);
        if (result != null) {
            mResults.remove(requestCode);
            result.onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    private int nextRequestCode() {
        int code = mNextRequestCode++;
        if (mNextRequestCode > LAST_REQUEST_CODE) {
            mNextRequestCode = FIRST_REQUEST_CODE;
        }
        return code;
    }

    // ---------------------------------------------------------------- permissions and pictures

    /**
     * Starts a runtime permission request: openPermission().add(p).call(callBack).
     */
    public Permission openPermission() {
        return new Permission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lets the user choose a picture from the device; the result gets its Uri (an empty list when
     * cancelled).
     */
    public void openAlbum(SelectPicActivity.Result result) {
        SelectPicActivity.album(this, result);
    }

    /**
     * Lets the user take a picture with the camera; the result gets its Uri (an empty list when
     * cancelled).
     */
    public void openCamera(SelectPicActivity.Result result) {
        SelectPicActivity.camera(this, result);
    }

    // ---------------------------------------------------------------- progress and toasts

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (mProgress == null) {
            mProgress = ChainViews.newProgressDialog(this);
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void toast(String msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- IPlatformHandler

    @Override
    public boolean execute(final Runnable runnable, long delay) {
        return !isClsed() && mHandler.execute(runnable, delay);
    }

    @Override
    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return mHandler.postDelayed(runnable, delay);
    }

    @Override
    public boolean isClsed() {
        return mHandler == null || mHandler.isClsed();
    }

    @Override
    public void close(boolean clear) {
        mHandler.close();
    }

    @Override
    protected void onDestroy() {
        close(true);
        dismissProgress();
        Permission.clear(this);
        super.onDestroy();
    }
}
