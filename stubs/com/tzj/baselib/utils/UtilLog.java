// Stand-in for the outside base library com.tzj (UtilLog), written from its callers in this project.
package com.tzj.baselib.utils;

import android.util.Log;

/**
 * Debug logging under the tag "test".
 */
public class UtilLog {

    public static final String TAG = "test";

    /**
     * Logs the values joined by spaces.
     */
    public static void test(Object... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object v : values) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(v);
            }
        }
        Log.d(TAG, sb.toString());
    }
}
