// Stand-in for the outside base library com.tzj (ActivityResult), written from its callers in this project.
package com.tzj.baselib.chain.activity.start;

import android.app.Activity;
import android.content.Intent;

/**
 * Result of a started screen: its result code and data. A screen that changed something the
 * caller shows sets REFRESH as its result code.
 */
public class ActivityResult {

    /**
     * Result code meaning "something changed: refresh".
     */
    public static final int REFRESH = Activity.RESULT_FIRST_USER + 100;

    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    /**
     * True when the started screen asked for a refresh (result code REFRESH).
     */
    public boolean refresh() {
        return resultCode == REFRESH;
    }
}
