// Stand-in for the outside base library com.tzj (NoDoubleOnClickListener), written from its callers in this project.
package com.tzj.listener;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Click listener that ignores a second click on the same view within 500 ms (a double tap would
 * otherwise open a screen or send a request twice). Clicks on different views are not held back.
 */
public abstract class NoDoubleOnClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private final WeakHashMap<View, Long> mLastClick = new WeakHashMap<>();

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        Long last = mLastClick.get(v);
        if (last != null && now - last >= 0 && now - last < MIN_INTERVAL_MS) {
            return;
        }
        mLastClick.put(v, now);
        onMyClick(v);
    }

    public abstract void onMyClick(View v);
}
