/*
 * Response type for the encrypted API. It decrypts the body, parses it into the caller's own
 * subclass, and maps the server's rsp* names onto the inherited code, message and body fields.
 * logout() flags the session-expired codes.
 */
package com.cynerio.base.lib.http;

import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.response.HttpResponse;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilJSON;

import java.io.IOException;

import okhttp3.Response;

public class BaseResponse<B> extends HttpResponse<B> {
    /**
     * The two codes that logout() treats as an expired login.
     */
    private final static int UNLOGING = 9004;
    private final static int UNLOGING2 = 9005;

    private String oprTime;

    public BaseResponse(){}

    public BaseResponse(Response response){
        super(response);
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    @Override
    public IResponse<B> jsonResponse() throws IOException {
        if(response!=null){
            String res = UtilCode.decode(response.body().string());
            UtilLog.test(res);
            if (res == null) {
                // decode returns null on any Base64 or cipher failure, and that null becomes an
                // IOException.
                throw new IOException("undecodable answer");
            }
            HttpResponse base = (HttpResponse) UtilJSON.toObj(res,getClass());
            base.httpCode(httpCode);
            base.httpMsg(httpMsg);
            return base;
        }
        return this;
    }

    /**
     * A non-numeric code is logged and leaves the previous code value in place.
     */
    public void setRspCode(String code) {
        try {
            this.code = Integer.valueOf(code);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setRspMsg(String msg) {
        this.msg = msg;
    }

    public void setRspData(String data) {
        this.tempBody = data;
    }

    public boolean logout(){

        return UNLOGING == code || UNLOGING2 == code;
    }

}
