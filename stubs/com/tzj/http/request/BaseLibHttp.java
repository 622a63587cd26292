// Stand-in for the outside base library com.tzj (BaseLibHttp), written from its callers in this project.
package com.tzj.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tzj.http.HttpApplication;
import com.tzj.http.callback.IHttpCallBack;
import com.tzj.http.callback.LibCallBack;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.util.UtilJSON;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request: its public fields are the parameters. post() builds the HTTP POST at once (url(),
 * okBody()) and sends it on the callback's IPlatformHandler in the background with the shared
 * OkHttpClient; the callback hands the answer to the main thread.
 */
public abstract class BaseLibHttp {

    private static final ExecutorService FALLBACK = Executors.newCachedThreadPool();

    /**
     * Full address of the request.
     */
    public abstract String url();

    /**
     * Method name: the simple class name (e.g. "GeUserLogin").
     */
    public String methed() {
        return getClass().getSimpleName();
    }

    public String contentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * The request object's public properties as a map (fastjson, so fields marked
     * {@code @JSONField(serialize = false)} are left out).
     */
    public Map<String, Object> mapBody() {
        Object json = JSON.toJSON(this);
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof JSONObject) {
            map.putAll(((JSONObject) json).getInnerMap());
        }
        return map;
    }

    /**
     * Drops the entries whose value is null.
     */
    public Map<String, Object> replaceMap(Map<String, Object> map) {
        if (map == null) {
            return new LinkedHashMap<>();
        }
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
        return map;
    }

    /**
     * Body of the POST. Default: the parameters as JSON.
     */
    public RequestBody okBody() {
        return RequestBody.create(MediaType.parse(contentType()), UtilJSON.toJson(replaceMap(mapBody())));
    }

    /**
     * Key a cached answer would be kept under (no cache here: null).
     */
    public String cacheKey() {
        return null;
    }

    /**
     * Sends the request; the callback gets the answer.
     */
    public void post(final IHttpCallBack cb) {
        if (cb instanceof LibCallBack) {
            ((LibCallBack<?>) cb).setRequest(this);
        }
        final Call call;
        try {
            Request request = new Request.Builder()
                    .url(url())
                    .post(okBody())
                    .build();
            call = HttpApplication.getClient().newCall(request);
        } catch (RuntimeException e) {
            // No valid request could be built (bad address, unserialisable parameters).
            cb.onHttpFailure(null, e);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    cb.onHttpFailure(call, e);
                    return;
                } catch (RuntimeException e) {
                    cb.onHttpFailure(call, e);
                    return;
                }
                cb.onHttpResponse(call, response);
            }
        };
        IPlatformHandler handler = cb.handler();
        if (handler == null) {
            FALLBACK.execute(task);
        } else {
            // A closed handler (its screen is gone) takes no task: nothing is sent.
            handler.execute(task, 0);
        }
    }
}
