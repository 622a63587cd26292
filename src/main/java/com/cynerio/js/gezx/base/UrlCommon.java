/*
 * Gathers fixed URL constants: a sample image address, the configuration server domain and a
 * request path.
 */
package com.cynerio.js.gezx.base;

/**
 * Url 统一定义的地方
 */

public class UrlCommon {
    public static final  String TEST_HEAD_URL = "http://img.sample-images.example/file/upload/201409/18/23-03-50-41-1.jpg";
    public static final  String SERVER_CONFIG_URL = "http://config.app-settings.example";//app 参数配置服务器域名

    /**
     * Holds only a path beginning with a slash, with no scheme or host.
     */
    public static final String SERVER_CONFIG_TYPE = "/downloadMainifest";
}
