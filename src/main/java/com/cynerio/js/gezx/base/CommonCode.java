/*
 * Shared request and result codes for starting login and reporting success.
 */
package com.cynerio.js.gezx.base;

public class CommonCode {
    public static final int REQUEST_CODE_LOGIN = 1;
    public static final int RESULT_CODE_LOGIN_SUCC = 2;
}
