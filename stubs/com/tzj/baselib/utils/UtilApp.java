// Stand-in for the outside base library com.tzj (UtilApp), written from its callers in this project.
package com.tzj.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tzj.baselib.env.TzjAppEnv;

/**
 * Application-wide helpers: short toasts from any thread.
 */
public class UtilApp {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context ctx = TzjAppEnv.getAppCtx();
                if (ctx != null) {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void show(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context ctx = TzjAppEnv.getAppCtx();
                if (ctx != null) {
                    Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
