/*
 * Base class for API requests. It derives the request URL from the subclass's package and wraps
 * the JSON body in an encrypted BaseParams envelope. The cache key is the method plus its JSON,
 * and it is set only once okBody has run.
 */
package com.cynerio.base.lib.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.base.lib.api.BaseParams;
import com.cynerio.base.lib.env.AppConfig;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.request.BaseLibHttp;
import com.tzj.http.util.UtilJSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseHttp extends BaseLibHttp{

    /**
     * Excluded from JSON so that the cache key never leaks into the serialised request body.
     */
    @JSONField(serialize = false)
    protected String key;

    @Override
    public String url() {

        // The result is base URL + package path + "/" + method name.
        String url = AppConfig.getHttpUrl() + path() + "/" + methed();
        UtilLog.test(url);
        return url;

    }

    // Builds the URL path from the package segments following "api" in the class name
    private String path() {
        String[] arr = this.getClass().getName().split("\\.");
        StringBuffer buffer = new StringBuffer();
        boolean isfind = false;
        for (int i = 0; i < arr.length -1 ; i++) {

            if (isfind) {
                buffer.append("/").append(arr[i]);
            }
            if (arr[i].equals("api")) {
                isfind = true;
            }
        }

        return buffer.toString();
    }

    @Override
    public RequestBody okBody() {
        MediaType json = MediaType.parse(contentType());
        // The mapped body is serialised to JSON, then placed in the envelope as paramContent.
        String content = UtilJSON.toJson(replaceMap(mapBody()));

        if("{}".equals(content)){
            content = "{}";
        }
        // The cache key is set here, so cacheKey() returns null until the body has been built.
        key = methed() +"："+ content;
        UtilLog.test(content);
        BaseParams params = new BaseParams(methed(),content);
        // The whole key=value envelope is AES-encrypted and Base64-encoded before sending.
        return RequestBody.create(json, UtilCode.encode(params.toString()));
    }

    @Override
    public String cacheKey() {
        return key;
    }
}
