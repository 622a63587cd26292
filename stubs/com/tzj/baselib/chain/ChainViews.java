// Stand-in for the outside base library com.tzj (helpers shared by its activity and fragment bases),
// written from its callers in this project.
package com.tzj.baselib.chain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayDeque;

/**
 * View helpers of BaseLibActivity and BaseLibFragment.
 */
public class ChainViews {

    /**
     * The outermost SmartRefreshLayout under root (breadth first), or null.
     */
    public static SmartRefreshLayout findLoadLayout(View root) {
        if (root == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * A small untitled dialog with a spinning progress bar on a transparent window.
     */
    public static Dialog newProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        dialog.setContentView(bar);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
