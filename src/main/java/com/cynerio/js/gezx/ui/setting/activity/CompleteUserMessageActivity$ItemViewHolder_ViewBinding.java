/*
 * Binds the key label, value field and avatar image of one row in the profile form to an
 * ItemViewHolder, and nulls them again on unbind, which throws if called a second time.
 */
package com.cynerio.js.gezx.ui.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class CompleteUserMessageActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private CompleteUserMessageActivity.ItemViewHolder target;

  @UiThread
  public CompleteUserMessageActivity$ItemViewHolder_ViewBinding(
      CompleteUserMessageActivity.ItemViewHolder target, View source) {
    this.target = target;

    // All three views are looked up inside the row's own item view, so these ids only need to be
    // unique within one row layout.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    target.ivAddHead = Utils.findRequiredViewAsType(source, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserMessageActivity.ItemViewHolder target = this.target;
    // The first unbind cleared target, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.etValue = null;
    target.ivAddHead = null;
  }
}
