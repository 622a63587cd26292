// Stand-in for the outside base library com.tzj (UtilToast), written from its callers in this project.
package com.tzj.http.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tzj.baselib.env.TzjAppEnv;

/**
 * Toasts for the HTTP layer and the app. The way they are shown is set once by init(IToast); until
 * then a plain Toast on the application context is used. Safe to call from any thread.
 */
public class UtilToast {

    private static IToast sToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(IToast toast) {
        sToast = toast;
    }

    public static void showToast(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.showToast(content);
                } else {
                    Context ctx = TzjAppEnv.getAppCtx();
                    if (ctx != null) {
                        Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static void showToast(final int resId) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.showToast(resId);
                } else {
                    Context ctx = TzjAppEnv.getAppCtx();
                    if (ctx != null) {
                        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
