/*
 * ButterKnife binding for the list row holder. The constructor finds the four row views in the
 * given item view and stores them in the holder's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType fails if an id is missing or has the wrong view type, and uses the
 * quoted field text in its message.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class SelectKJActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectKJActivity.ItemViewHolder target;

  @UiThread
  public SelectKJActivity$ItemViewHolder_ViewBinding(SelectKJActivity.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivKjType = Utils.findRequiredViewAsType(source, R.id.iv_kj_type, "field 'ivKjType'", ImageView.class);
    target.tvKjName = Utils.findRequiredViewAsType(source, R.id.tv_kj_name, "field 'tvKjName'", TextView.class);
    target.tvKjSize = Utils.findRequiredViewAsType(source, R.id.tv_kj_size, "field 'tvKjSize'", TextView.class);
    target.ivKjSelected = Utils.findRequiredViewAsType(source, R.id.iv_kj_selected, "field 'ivKjSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKJActivity.ItemViewHolder target = this.target;
    // unbind works once only; a second call finds target already cleared and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKjType = null;
    target.tvKjName = null;
    target.tvKjSize = null;
    target.ivKjSelected = null;
  }
}
