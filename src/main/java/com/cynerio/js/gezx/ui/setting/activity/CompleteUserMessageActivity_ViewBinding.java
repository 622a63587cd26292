/*
 * Binds the form's list view rv to a CompleteUserMessageActivity, using the window's decor view as
 * root by default, and clears it on unbind, which throws if called twice.
 */
package com.cynerio.js.gezx.ui.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class CompleteUserMessageActivity_ViewBinding implements Unbinder {
  private CompleteUserMessageActivity target;

  @UiThread
  public CompleteUserMessageActivity_ViewBinding(CompleteUserMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserMessageActivity_ViewBinding(CompleteUserMessageActivity target, View source) {
    this.target = target;

    // Throws at once if the layout has no rv view or that view is not a TzjRecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
