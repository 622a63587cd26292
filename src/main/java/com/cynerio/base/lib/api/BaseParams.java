/*
 * Holds the outer envelope of every API request: fixed app identifiers plus the method name and
 * its JSON content. toString turns it into one key=value string joined by "&", and BaseHttp
 * encrypts that string as the request body.
 */
package com.cynerio.base.lib.api;

import com.cynerio.base.lib.env.AppConfig;
import com.tzj.baselib.env.config.TzjBuildConfig;

public class BaseParams {

    /**
     * The four identity fields are read from resources and build config when the object is built,
     * so each request carries the values current at that moment.
     */
    public String productId = AppConfig.getPrductId();

    public String pltId = AppConfig.getPltId();

    public String version = TzjBuildConfig.getVersionName();

    public String sversion = AppConfig.getSversion();

    public String paramMethod;

    public String paramContent;

    public BaseParams(String paramMethod, String paramContent) {
        this.paramMethod = paramMethod;
        this.paramContent = paramContent;
    }

    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("productId")
                .append("=")
                .append(productId);
        buffer.append("&pltId")
                .append("=")
                .append(pltId);
        buffer.append("&version")
                .append("=")
                .append(version);
        buffer.append("&sversion")
                .append("=")
                .append(sversion);
        buffer.append("&paramMethod")
                .append("=")
                .append(paramMethod);
        buffer.append("&paramContent")
                .append("=")
                .append(paramContent);
        return buffer.toString();
    }
}
