package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.BaseDialog;

/**
 * A column of text buttons at the bottom of the screen (e.g. 编辑 / 删除 / 取消). Buttons are
 * added with addView before or after show; each runs the listener it was given.
 */
public class ListButtonDialog extends BaseDialog {

    private final LinearLayout llButtons;

    public ListButtonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_list_button);
        init();
        llButtons = findViewById(R.id.ll_dlg_buttons);
        setGravity(Gravity.BOTTOM);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Adds a button.
     *
     * @param text     its text
     * @param colorRes colour resource of the text
     * @param listener run on a click; it closes the dialog itself when it should
     */
    public TextView addView(String text, int colorRes, View.OnClickListener listener) {
        Context context = getContext();
        if (llButtons.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.dlg_line));
            llButtons.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        TypedValue background = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            button.setBackgroundResource(background.resourceId);
        }
        button.setOnClickListener(listener);
        llButtons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return button;
    }
}
