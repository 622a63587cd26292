// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.constant;

/** States of a SmartRefreshLayout, from idle through pulling, releasing, working and finishing. */
public enum RefreshState {
    None,
    PullDownToRefresh, PullUpToLoad,
    PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad,
    RefreshReleased, LoadReleased,
    Refreshing, Loading,
    RefreshFinish, LoadFinish
}
