/*
 * Holds app-wide platform and product identifiers, and lazily fills the static product id with the
 * default code when it is read empty.
 */
package com.cynerio.js.gezx.base;

import android.text.TextUtils;

import com.tzj.baselib.env.config.AppConfig;

public class IAppConfig extends AppConfig {
    public static String productId="";
    public final static String APP_PLT_ID_ANDROID = "1";
    public final static String APP_PRODUCT_ID_GE = "001";
    /**
     * 获取产品id
     */
    public static String  getProductId(){
        if(!TextUtils.isEmpty(productId)){
            return productId;
        }else{
            // A null or empty id is replaced and stored, so later calls return it without
            // rechecking.
            productId = APP_PRODUCT_ID_GE;
            return productId;
        }
    }
}
