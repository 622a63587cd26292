// Stand-in for the outside base library com.tzj (IHttpCallBack), written from its callers in this project.
package com.tzj.http.callback;

import com.tzj.http.platform.IPlatformHandler;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receiver of one request sent by BaseLibHttp.post. The two on... methods are called on the
 * background thread; an implementation hands its results to the main thread itself.
 */
public interface IHttpCallBack {

    /**
     * Where the request runs and its answer is delivered; null = a shared background pool and the
     * main looper.
     */
    IPlatformHandler handler();

    /**
     * The server answered (any HTTP status). The implementation closes the response.
     */
    void onHttpResponse(Call call, Response response);

    /**
     * The request could not be sent or answered.
     */
    void onHttpFailure(Call call, Exception e);
}
