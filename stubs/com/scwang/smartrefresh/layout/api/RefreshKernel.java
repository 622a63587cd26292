// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The layout's controls as a header or footer may use them. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);

    /** Moves content, header and footer to spinner px (positive = pulled down). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the spinner to endSpinner; null when it is already there. */
    ValueAnimator animSpinner(int endSpinner);
}
