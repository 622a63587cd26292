/*
 * ButterKnife binding for the file-picking screen. It finds the list view by id in the given view
 * and assigns it to the screen's rv field. unbind sets rv back to null once, and a second call
 * throws.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class SelectKJActivity_ViewBinding implements Unbinder {
  private SelectKJActivity target;

  @UiThread
  public SelectKJActivity_ViewBinding(SelectKJActivity target) {
    // When no view is given, the lookup runs in the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectKJActivity_ViewBinding(SelectKJActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
