/*
 * Request with a single phone field, built on GeBaseHttp.
 */
package com.cynerio.js.gezx.api.geUser;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GeVerifyCode extends GeBaseHttp {

    public String phone;
}
