/*
 * Fragment counterpart of BaseActivity. It runs background work through the fragment's handler and
 * exposes a result callback that triggers refresh() on demand.
 */
package com.cynerio.base.lib.base;

import android.os.AsyncTask;

import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.fragment.BaseLibFragment;
import com.tzj.http.platform.IPlatformHandler;

public class BaseFragment extends BaseLibFragment implements IPlatformHandler {

    protected IResult refresh = new IResult() {
        @Override
        public void onActivityResult(ActivityResult aresult) {
            if (aresult.refresh()) {
                BaseFragment.this.refresh();
            }
        }
    };

    @Override
    public boolean execute(final Runnable runnable, long delay) {
        if(!mHandler.isClsed()) {
            if (delay > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
                    }
                }, delay);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
            }
        }

        // True only if the handler is still open after scheduling. A closed handler means the
        // runnable was never queued.
        return !mHandler.isClsed();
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
        if(mHandler==null){
            return true;
        }
        return mHandler.isClsed();
    }

    @Override
    public void close(boolean clear) {
        mHandler.close();
    }
}
