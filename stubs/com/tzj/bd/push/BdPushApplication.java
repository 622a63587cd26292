// Stand-in for the outside push service library (com.tzj.bd.push), written from its callers in this
// project. There is no push service here: init keeps the settings and nothing is received.
package com.tzj.bd.push;

import android.content.Context;

/**
 * Push service set-up: remembers the api key and extra setting it was given.
 */
public class BdPushApplication {

    private static Context sContext;
    private static String sApiKey;
    private static String sExtra;

    /**
     * @param apiKey the push service key
     * @param extra  an optional extra setting (null when none)
     */
    public static void init(Context context, String apiKey, String extra) {
        sContext = context;
        sApiKey = apiKey;
        sExtra = extra;
    }

    public static boolean isInited() {
        return sContext != null;
    }

    public static String getApiKey() {
        return sApiKey;
    }

    public static String getExtra() {
        return sExtra;
    }
}
