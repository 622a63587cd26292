// Stand-in for the outside feedback service library (com.tzj.ali.feedback), written from its callers
// in this project. There is no feedback service here: init keeps the settings and nothing is sent.
package com.tzj.ali.feedback;

import android.content.Context;

/**
 * Feedback service set-up: remembers the app key and secret it was given.
 */
public class AliFeedBackApplication {

    private static Context sContext;
    private static String sAppKey;
    private static String sAppSecret;

    public static void init(Context context, String appKey, String appSecret) {
        sContext = context;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    public static boolean isInited() {
        return sContext != null;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }
}
