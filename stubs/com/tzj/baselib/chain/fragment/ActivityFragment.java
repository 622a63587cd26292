// Stand-in for the outside base library com.tzj (ActivityFragment), written from its callers in this project.
package com.tzj.baselib.chain.fragment;

import android.content.Intent;

import com.tzj.baselib.chain.activity.start.IResult;

/**
 * What screens (BaseLibActivity and BaseLibFragment) offer alike.
 */
public interface ActivityFragment {

    /**
     * Starts a screen for a result; the result goes to the IResult (which may be null). The start
     * is first checked against BaseLibActivity.mInterception.
     */
    void start(Intent intent, IResult result);

    /**
     * Loads the screen's data again (calls onRefresh).
     */
    void refresh();

    /**
     * Ends the refresh / load-more indicator.
     */
    void loadFinish();

    void showProgress();

    void dismissProgress();

    void toast(String msg);
}
