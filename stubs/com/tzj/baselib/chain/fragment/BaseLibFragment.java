// Stand-in for the outside base library com.tzj (BaseLibFragment), written from its callers in this project.
package com.tzj.baselib.chain.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tzj.baselib.chain.ChainViews;
import com.tzj.baselib.chain.activity.BaseLibActivity;
import com.tzj.baselib.chain.activity.SelectPicActivity;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.platform.PlatformHandler;
import com.tzj.http.util.UtilToast;

/**
 * Base of every fragment.
 * <ul>
 * <li>layoutId() is inflated into mRootView; initView() runs once per created view (after the
 * first SmartRefreshLayout of the view is wired to onRefresh()/onLoadMore()).</li>
 * <li>Lazy loading: the first time the view exists while the fragment is visible to the user
 * (setUserVisibleHint), refresh() runs once and isInitView becomes true. Resetting isInitView and
 * applying setUserVisibleHint again (GeBaseFragment.lazyRefresh) runs it again.</li>
 * <li>start / progress / permissions / pictures go through the host BaseLibActivity, so the start
 * rules of BaseLibActivity.mInterception apply to fragments too.</li>
 * <li>IPlatformHandler for HTTP callbacks: closed when the fragment is destroyed.</li>
 * </ul>
 */
public class BaseLibFragment extends Fragment
        implements ActivityFragment, IPlatformHandler, OnRefreshListener, OnLoadMoreListener {

    private static final int FIRST_REQUEST_CODE = 0x5000;
    private static final int LAST_REQUEST_CODE = 0x5FFF;

    protected View mRootView;
    /**
     * True once the lazy first refresh ran for the current view.
     */
    protected boolean isInitView;
    protected PlatformHandler mHandler = new PlatformHandler();

    private boolean mViewReady;
    private SmartRefreshLayout mLoadLayout;
    private Dialog mProgress;
    /**
     * Results of starts made by the fragment itself (only when the host is no BaseLibActivity).
     */
    private final SparseArray<IResult> mResults = new SparseArray<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Layout of the fragment (0: an empty FrameLayout).
     */
    protected int layoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = layoutId();
        mRootView = id != 0 ? inflater.inflate(id, container, false) : new FrameLayout(inflater.getContext());
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadLayout = ChainViews.findLoadLayout(mRootView);
        if (mLoadLayout != null) {
            mLoadLayout.setOnRefreshListener(this);
            mLoadLayout.setOnLoadMoreListener(this);
        }
        initView();
        mViewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (mViewReady && getUserVisibleHint() && !isInitView) {
            isInitView = true;
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        isInitView = false;
        mLoadLayout = null;
        super.onDestroyView();
        mRootView = null;
    }

    /**
     * Finds and sets up the views (runs once per created view).
     */
    public void initView() {
    }

    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    /**
     * The pull-to-refresh layout of the fragment's view (null when it has none).
     */
    public SmartRefreshLayout getLoadLayout() {
        return mLoadLayout;
    }

    // ---------------------------------------------------------------- refresh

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

    /**
     * Closes the host activity.
     */
    public void finish() {
        Activity a = getActivity();
        if (a != null) {
            a.finish();
        }
    }

    // ---------------------------------------------------------------- starting screens

    @Override
    public void start(Intent intent, IResult result) {
        FragmentActivity host = getActivity();
        if (host instanceof BaseLibActivity) {
            ((BaseLibActivity) host).start(intent, result);
            return;
        }
        int code = mNextRequestCode++;
        if (mNextRequestCode > LAST_REQUEST_CODE) {
            mNextRequestCode = FIRST_REQUEST_CODE;
        }
        if (result != null) {
            mResults.put(code, result);
        }
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IResult result = mResults.get(requestCode);
        if (result != null) {
            mResults.remove(requestCode);
            result.onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    // ---------------------------------------------------------------- permissions and pictures

    public Permission openPermission() {
        return new Permission(getActivity());
    }

    public void openAlbum(SelectPicActivity.Result result) {
        BaseLibActivity host = host();
        if (host != null) {
            host.openAlbum(result);
        }
    }

    public void openCamera(SelectPicActivity.Result result) {
        BaseLibActivity host = host();
        if (host != null) {
            host.openCamera(result);
        }
    }

    private BaseLibActivity host() {
        FragmentActivity a = getActivity();
        if (a instanceof BaseLibActivity) {
            return (BaseLibActivity) a;
        }
        UtilToast.showToast("无法选择图片");
        return null;
    }

    // ---------------------------------------------------------------- progress and toasts

    @Override
    public void showProgress() {
        FragmentActivity a = getActivity();
        if (a instanceof BaseLibActivity) {
            ((BaseLibActivity) a).showProgress();
            return;
        }
        if (a == null || a.isFinishing()) {
            return;
        }
        if (mProgress == null) {
            mProgress = ChainViews.newProgressDialog(a);
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void dismissProgress() {
        FragmentActivity a = getActivity();
        if (a instanceof BaseLibActivity) {
            ((BaseLibActivity) a).dismissProgress();
        }
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void toast(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Context ctx = getActivity();
        if (ctx != null) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            UtilToast.showToast(msg);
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
    public void onDestroy() {
        close(true);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }
}
