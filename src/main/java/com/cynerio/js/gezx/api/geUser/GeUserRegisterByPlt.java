package com.cynerio.js.gezx.api.geUser;

import com.cynerio.base.lib.http.BaseHttp;

/**
 * Creates the account of a new phone (checked by GeCanUserRegisterByPlt just before); sent
 * without a session, and its reply carries no body the app reads.
 */
public class GeUserRegisterByPlt extends BaseHttp {

    public String phone;
}
