/*
 * Shows a centred dialog with a title, content text and a single confirm button that closes it.
 * The view fields are bound in onCreate, so they stay null until the dialog is first shown.
 */
package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.BaseDialog;

public class XYDialog extends BaseDialog {

  @BindView(R.id.title)
  TextView tvTitle;
  @BindView(R.id.content)
  TextView tvContent;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  public XYDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_xy);
    // Binding must follow setContentView, because the views are looked up in the layout that call
    // inflates.
    ButterKnife.bind(this);

    init();

    setGravity(Gravity.CENTER);
    setPadding(50,0,50,0);
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClicked(View view) {
    // Only the confirm button is wired to this handler, and any other id falls through without
    // doing anything.
    switch (view.getId()) {
      case R.id.btn_confirm:
        dismiss();
        break;
    }
  }
}
