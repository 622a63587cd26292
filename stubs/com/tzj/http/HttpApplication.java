// Stand-in for the outside base library com.tzj (HttpApplication), written from its callers in this project.
package com.tzj.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Owns the one OkHttpClient all requests share. init() is called by the application at start; a
 * client is also made on first use if it was not.
 */
public class HttpApplication {

    private static volatile OkHttpClient sClient;
    private static Context sContext;

    public static synchronized void init(Context context) {
        sContext = context;
        if (sClient == null) {
            sClient = build();
        }
    }

    public static OkHttpClient getClient() {
        OkHttpClient c = sClient;
        if (c == null) {
            synchronized (HttpApplication.class) {
                if (sClient == null) {
                    sClient = build();
                }
                c = sClient;
            }
        }
        return c;
    }

    public static Context getContext() {
        return sContext;
    }

    private static OkHttpClient build() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
