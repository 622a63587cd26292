// Stand-in for the outside base library com.tzj (TzjBuildConfig), written from its callers in this project.
package com.tzj.baselib.env.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tzj.baselib.env.TzjAppEnv;

/**
 * Build facts read at run time from the installed package.
 */
public class TzjBuildConfig {

    private static final String DEFAULT_VERSION = "1.0.0";

    /**
     * versionName of the package; "1.0.0" when it cannot be read.
     */
    public static String getVersionName() {
        Context ctx = TzjAppEnv.getAppCtx();
        if (ctx == null) {
            return DEFAULT_VERSION;
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                return info.versionName;
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_VERSION;
    }

    /**
     * True when the application is debuggable (ApplicationInfo.FLAG_DEBUGGABLE).
     */
    public static boolean isDebug() {
        Context ctx = TzjAppEnv.getAppCtx();
        if (ctx == null) {
            return false;
        }
        ApplicationInfo ai = ctx.getApplicationInfo();
        return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
