// Stand-in for the outside base library com.tzj (HttpResponse), written from its callers in this project.
package com.tzj.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tzj.http.util.UtilJSON;

import java.io.IOException;

import okhttp3.Response;

/**
 * Base answer object. A subclass maps the service's JSON onto code / msg / tempBody (the raw body
 * JSON text); LibCallBack then parses tempBody into the body.
 *
 * @param <B> type of the parsed body
 */
public class HttpResponse<B> implements IResponse<B> {

    protected int code = -1;
    protected String msg;
    /**
     * Raw body: JSON text (object or array) or "".
     */
    protected String tempBody;
    protected B body;
    protected int httpCode;
    protected String httpMsg;
    protected Response response;

    public HttpResponse() {
    }

    public HttpResponse(Response response) {
        this.response = response;
        if (response != null) {
            httpCode = response.code();
            httpMsg = response.message();
        }
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public B body() {
        return body;
    }

    @Override
    public void setBody(B body) {
        this.body = body;
    }

    @Override
    public void httpCode(int code) {
        this.httpCode = code;
    }

    @Override
    public void httpMsg(String msg) {
        this.httpMsg = msg;
    }

    public int httpCode() {
        return httpCode;
    }

    public String httpMsg() {
        return httpMsg;
    }

    /**
     * The raw body text the body is parsed from.
     */
    public String tempBody() {
        return tempBody;
    }

    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Plain JSON answer: the body text is parsed into an object of this class.
     */
    @Override
    public IResponse<B> jsonResponse() throws IOException {
        if (response != null && response.body() != null) {
            String text = response.body().string();
            @SuppressWarnings("unchecked")
            HttpResponse<B> r = UtilJSON.toObj(text, getClass());
            if (r == null) {
                throw new IOException("empty answer");
            }
            r.httpCode(httpCode);
            r.httpMsg(httpMsg);
            r.response = response;
            return r;
        }
        return this;
    }

    @Override
    public String keyString(String key) {
        if (tempBody == null || tempBody.trim().isEmpty()) {
            return null;
        }
        try {
            Object parsed = JSON.parse(tempBody);
            if (parsed instanceof JSONObject) {
                return ((JSONObject) parsed).getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
