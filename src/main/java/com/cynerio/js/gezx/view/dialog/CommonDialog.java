package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.BaseDialog;

/**
 * Centred confirmation dialog: optional icon and title, content text, and the buttons "取消"
 * (cancel) and "确定" (confirm) whose texts callers may change. A button calls the CallBack and
 * then closes the dialog if the CallBack did not; without a CallBack it just closes it.
 */
public class CommonDialog extends BaseDialog {

    public interface CallBack {
        void cancel(CommonDialog dialog);

        void confirm(CommonDialog dialog);
    }

    private final ImageView ivImage;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private final View vBtnLine;
    private CallBack callBack;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        init();
        ivImage = findViewById(R.id.iv_dlg_image);
        tvTitle = findViewById(R.id.tv_dlg_title);
        tvContent = findViewById(R.id.tv_dlg_content);
        tvCancel = findViewById(R.id.tv_dlg_cancel);
        tvConfirm = findViewById(R.id.tv_dlg_confirm);
        vBtnLine = findViewById(R.id.v_dlg_btn_line);
        setLocation(Gravity.CENTER);
        setPadd(dp(40), 0, dp(40), 0);
        tvCancel.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cancel(this);
            }
            closeIfShowing();
        });
        tvConfirm.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.confirm(this);
            }
            closeIfShowing();
        });
    }

    /**
     * Shows a dialog with icon, title and content and only the confirm button.
     */
    public static CommonDialog showNoCancelDialog(Context context, CallBack callBack, int imageRes,
                                                  String title, String content) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.ishowImage(true, imageRes);
        dialog.ishowTitle(true, title);
        dialog.setContent(content);
        dialog.ishowCancel(false);
        dialog.setCallBack(callBack);
        dialog.show();
        return dialog;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Shows the icon resId on top, or hides the icon. */
    public void ishowImage(boolean show, int resId) {
        if (show && resId != 0) {
            ivImage.setImageResource(resId);
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /** Shows title, or hides the title line. */
    public void ishowTitle(boolean show, String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the cancel button (the confirm button then fills the row). */
    public void ishowCancel(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        vBtnLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnConfirm(String text) {
        tvConfirm.setText(text);
    }

    public void setBtnCancel(String text) {
        tvCancel.setText(text);
    }

    /** Where the dialog sits, e.g. Gravity.BOTTOM. */
    public void setLocation(int gravity) {
        setGravity(gravity);
    }

    /** Space in pixels between the screen edges and the dialog. */
    public void setPadd(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private void closeIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
