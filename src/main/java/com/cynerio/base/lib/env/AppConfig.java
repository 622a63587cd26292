/*
 * Static accessors for deployment values kept as string resources: product id, platform id, server
 * version and the base HTTP URL. Each call reads the resource again through the application
 * context that TzjAppEnv holds.
 */
package com.cynerio.base.lib.env;

import com.cynerio.base.lib.R;
import com.tzj.baselib.env.TzjAppEnv;

public class AppConfig extends TzjAppEnv {

    public static String getPrductId(){
        return getAppCtx().getString(R.string.productId);
    }

    public static String getPltId(){
        return getAppCtx().getString(R.string.pltId);
    }

    public static String getSversion(){
        return getAppCtx().getString(R.string.sversion);
    }

    /**
     * Used as the prefix of every request URL built by BaseHttp.
     */
    public static String getHttpUrl(){
        return getAppCtx().getString(R.string.http_url);
    }
}
