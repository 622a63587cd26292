/*
 * Request holding a phone number and verify code, with a nested Rsp whose isAccountExist answer is
 * kept as a string.
 */
package com.cynerio.js.gezx.api.geUser;

import com.cynerio.base.lib.http.BaseHttp;

public class GeCanUserRegisterByPlt extends BaseHttp {
    public String verifyCode;
    public String phoneNumber;

    public static class Rsp {
        private String isAccountExist;

        public String getIsAccountExist() {
            return isAccountExist;
        }

        public void setIsAccountExist(String isAccountExist) {
            this.isAccountExist = isAccountExist;
        }
    }
}
