package com.cynerio.js.gezx.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: no title, transparent window background (the layout draws its own
 * card), full width with wrap-content height. Subclasses set their content view and then call
 * init(); setGravity and setPadding place the card on the screen.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Window set-up after setContentView: transparent background, full width, wrapped height. */
    protected void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Where the dialog sits, e.g. Gravity.CENTER or Gravity.BOTTOM. */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /** Space in pixels between the screen edges and the dialog's card. */
    public void setPadding(int left, int top, int right, int bottom) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(left, top, right, bottom);
        }
    }

    /** dp to pixels for this dialog's screen. */
    protected int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
