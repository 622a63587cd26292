// Stand-in for the outside base library com.tzj (TzjAppEnv), written from its callers in this project.
package com.tzj.baselib.env;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. TzjLibApplication sets it
 * in onCreate; until then the process's current Application is used.
 */
public class TzjAppEnv {

    private static Context sAppCtx;

    protected TzjAppEnv() {
    }

    public static void setAppCtx(Context ctx) {
        sAppCtx = ctx;
    }

    public static Context getAppCtx() {
        if (sAppCtx == null) {
            // Not set yet (for example a screen started without the App): fall back to the process's
            // Application, which android.app.ActivityThread knows.
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    return (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        return sAppCtx;
    }
}
