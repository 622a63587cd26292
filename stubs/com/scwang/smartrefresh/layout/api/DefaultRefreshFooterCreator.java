// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
