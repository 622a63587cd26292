// Stand-in for the outside base library com.tzj (the handler behind IPlatformHandler), written from
// its callers in this project.
package com.tzj.http.platform;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper Handler of a screen (the mHandler of BaseLibActivity / BaseLibFragment). After
 * close() - or once its Activity is destroyed - it drops everything still queued or posted later.
 */
public class PlatformHandler extends Handler {

    private volatile boolean closed;
    private final Activity owner;

    public PlatformHandler() {
        this(null);
    }

    /**
     * @param owner the Activity whose destruction also closes this handler (may be null)
     */
    public PlatformHandler(Activity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public boolean isClsed() {
        if (closed) {
            return true;
        }
        if (owner != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Runs the runnable on a background thread, after the delay when one is given; false once closed.
     */
    public boolean execute(final Runnable runnable, long delay) {
        if (isClsed()) {
            return false;
        }
        Runnable background = new Runnable() {
            @Override
            public void run() {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
            }
        };
        if (delay > 0) {
            postDelayed(background, delay);
        } else {
            background.run();
        }
        return true;
    }

    /**
     * Closes the handler and removes everything still queued.
     */
    public void close() {
        closed = true;
        removeCallbacksAndMessages(null);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (isClsed()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
