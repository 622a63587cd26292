package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.BaseDialog;

/**
 * Asks to confirm the courseware file picked in SelectKJActivity: type icon, name and size, with
 * "取消" and "确定". A button calls the CallBack and then closes the dialog if the CallBack did not.
 */
public class ConfirmKJDialog extends BaseDialog {

    public interface CallBack {
        void cancel(ConfirmKJDialog dialog);

        void confirm(ConfirmKJDialog dialog);
    }

    private final ImageView ivIcon;
    private final TextView tvFileName;
    private final TextView tvFileSize;
    private CallBack callBack;

    public ConfirmKJDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_kj);
        init();
        ivIcon = findViewById(R.id.iv_dlg_kj_icon);
        tvFileName = findViewById(R.id.tv_dlg_kj_name);
        tvFileSize = findViewById(R.id.tv_dlg_kj_size);
        setGravity(Gravity.CENTER);
        setPadding(dp(40), 0, dp(40), 0);
        findViewById(R.id.tv_dlg_cancel).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cancel(this);
            }
            closeIfShowing();
        });
        findViewById(R.id.tv_dlg_confirm).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.confirm(this);
            }
            closeIfShowing();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Shows the file type icon resId, or hides it. */
    public void ishowImage(boolean show, int resId) {
        if (show && resId != 0) {
            ivIcon.setBackgroundResource(resId);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    public void setTvFileName(String name) {
        tvFileName.setText(name);
    }

    public void setTvFileSize(String size) {
        tvFileSize.setText(size);
    }

    private void closeIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
