// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
    /** The finger pulls: offset px shown of the header's height (percent = offset / height). */
    void onPulling(float percent, int offset, int headerHeight, int extendHeight);

    /** The header moves on its own (after release, while opening or closing). */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** Released far enough: the refresh is about to start. */
    void onReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
