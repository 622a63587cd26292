package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.BaseDialog;
import com.cynerio.js.gezx.entity.CompleteUserMessageInfo;
import com.cynerio.js.gezx.util.AppUtil;

/**
 * Edits one profile field (UserMessageActivity): the field name as title and an edit box with the
 * current value. "确定" with a non-empty text writes it into the info, calls OnClick.ok() and
 * closes; an empty text is refused with a toast. "取消" closes without a change.
 */
public class ChangeMessageDialog extends BaseDialog {

    public interface OnClick {
        void ok();
    }

    private final TextView tvTitle;
    private final EditText etValue;
    private CompleteUserMessageInfo info;
    private OnClick click;

    public ChangeMessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_change_message);
        init();
        tvTitle = findViewById(R.id.tv_dlg_title);
        etValue = findViewById(R.id.et_dlg_value);
        setGravity(Gravity.CENTER);
        setPadding(dp(40), 0, dp(40), 0);
        findViewById(R.id.tv_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_dlg_confirm).setOnClickListener(v -> confirm());
    }

    /** The field to edit: its key becomes the title, its value the text. */
    public void setInfo(CompleteUserMessageInfo info) {
        this.info = info;
        String key = info.getKey() == null ? "" : info.getKey();
        tvTitle.setText("修改" + key);
        etValue.setHint("请输入" + key);
        etValue.setText(info.getValue() == null ? "" : info.getValue());
        etValue.setSelection(etValue.getText().length());
    }

    public void setClick(OnClick click) {
        this.click = click;
    }

    private void confirm() {
        String text = etValue.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            AppUtil.showToast(getContext(), etValue.getHint().toString());
            return;
        }
        if (info != null) {
            info.setValue(text);
        }
        if (click != null) {
            click.ok();
        }
        dismiss();
    }
}
