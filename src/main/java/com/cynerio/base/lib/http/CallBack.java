/*
 * Callback that turns raw HTTP responses into BaseResponse objects, either decrypting them or
 * parsing them as plain JSON. It then routes errors: a logged-out response becomes a synchronous
 * local broadcast, and other errors take the default handling.
 */
package com.cynerio.base.lib.http;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tzj.baselib.env.TzjAppEnv;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.callback.LibCallBack;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilJSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CallBack<T> extends LibCallBack<T> {

    /**
     * false (the default) means the body is encrypted and goes through BaseResponse.jsonResponse.
     * true means the body is plain JSON.
     */
    private boolean directParse;

    public CallBack(IPlatformHandler handler){
        super(handler);
    }

    public CallBack(IPlatformHandler handler,boolean direct){
        super(handler);
        directParse = direct;
    }

    @Override
    public IResponse response(Response response)throws IOException{
        BaseResponse base = new BaseResponse(response);
        if (response!=null){

            // The two branches are exclusive because the OkHttp body can be read only once.
            if (!directParse){
                base = (BaseResponse) base.jsonResponse();
            } else {
                // Plain (unencrypted) response body
                String res = response.body().string();
                UtilLog.test(res);
                base = UtilJSON.toObj(res,BaseResponse.class);
                base.httpCode(response.code());
                base.httpMsg(response.message());
            }

            // fillBody converts the parsed result into the typed body T for subclasses.
            return fillBody(base);
        }
        return base;
    }

    @Override
    public void onErr(Call call, IResponse<T> response) {
        // The cast assumes every response reaching here came from response() above.
        if(((BaseResponse)response).logout()){
            LocalBroadcastManager lm = LocalBroadcastManager.getInstance(TzjAppEnv.getAppCtx());
            Intent intent = new Intent();
            intent.setAction("ge_login_status_err_ge");
            // sendBroadcastSync runs the registered receivers before onErr returns. The usual
            // error handling is skipped for logout codes.
            lm.sendBroadcastSync(intent);
        } else {
            super.onErr(call, response);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        e.printStackTrace();
    }

}
