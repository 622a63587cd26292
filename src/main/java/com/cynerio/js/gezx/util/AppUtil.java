package com.cynerio.js.gezx.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tzj.baselib.env.TzjAppEnv;

/**
 * Small app helpers: toast, dp conversion, keyboard, version name.
 */
public class AppUtil {

    /**
     * Short toast. A null context (e.g. getActivity() of a detached fragment) falls back to the
     * application context.
     */
    public static void showToast(Context context, String msg) {
        Context ctx = context != null ? context.getApplicationContext() : TzjAppEnv.getAppCtx();
        if (ctx == null || msg == null) {
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Same as dip2px. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** versionName of this package, "" when unknown. */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
