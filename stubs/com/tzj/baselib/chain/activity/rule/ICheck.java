// Stand-in for the outside base library com.tzj (ICheck), written from its callers in this project.
package com.tzj.baselib.chain.activity.rule;

import android.app.Activity;
import android.content.Intent;

/**
 * A rule consulted before a screen is started (registered in BaseLibActivity.mInterception under
 * the started screen's class name).
 */
public interface ICheck {

    /**
     * @param act         the activity that starts the screen
     * @param intent      the start intent
     * @param requestCode its request code (-1 for a plain start)
     * @return true to block the start
     */
    boolean call(Activity act, Intent intent, int requestCode);
}
