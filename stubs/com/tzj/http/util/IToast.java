// Stand-in for the outside base library com.tzj (IToast), written from its callers in this project.
package com.tzj.http.util;

/**
 * How UtilToast shows a message (set by UtilToast.init).
 */
public interface IToast {

    void showToast(String content);

    void showToast(int resId);
}
