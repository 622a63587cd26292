/*
 * Base request that copies the current session id from UserEnv into sessionId on every post,
 * before BaseHttp sends it.
 */
package com.cynerio.js.gezx.api;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.js.gezx.env.UserEnv;
import com.tzj.http.callback.IHttpCallBack;

public class GeBaseHttp extends BaseHttp {

    public String sessionId = "";

    @Override
    public void post(IHttpCallBack cb) {
        sessionId = UserEnv.CURRENT.getSessionId();
        super.post(cb);
    }
}
