// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPulling(float percent, int offset, int footerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int footerHeight, int extendHeight);

    void onReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    /** Shows or clears the "no more data" look; returns true when the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
