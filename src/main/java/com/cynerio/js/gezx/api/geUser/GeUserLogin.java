package com.cynerio.js.gezx.api.geUser;

import com.cynerio.base.lib.http.BaseHttp;

/**
 * Logs in the phone whose SMS code GeCanUserRegisterByPlt has just checked; sent without a
 * session.
 */
public class GeUserLogin extends BaseHttp {

    public String phone;

    /**
     * The new session, kept in UserTable and sent by every GeBaseHttp request.
     */
    public static class Rsp {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
