/*
 * Connects an account-info row holder's key text, value text and avatar image fields to views
 * inside the row's item view. Unbind nulls them. Each lookup is required: a missing or mistyped
 * view makes construction fail. After the first unbind, further calls throw.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class UserMessageActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private UserMessageActivity.ItemViewHolder target;

  @UiThread
  public UserMessageActivity$ItemViewHolder_ViewBinding(UserMessageActivity.ItemViewHolder target,
      View source) {
    // The target is kept only so that unbind can null its fields later.
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivAddHead = Utils.findRequiredViewAsType(source, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageActivity.ItemViewHolder target = this.target;
    // Guards against a double unbind, because the target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.tvValue = null;
    target.ivAddHead = null;
  }
}
