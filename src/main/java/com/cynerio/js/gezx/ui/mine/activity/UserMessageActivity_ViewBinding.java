/*
 * Connects UserMessageActivity's rv field to the recycler with id rv and clears it on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * Construction fails if the view is missing or is not a TzjRecyclerView, and unbind may be called
 * only once.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  @UiThread
  public UserMessageActivity_ViewBinding(UserMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMessageActivity_ViewBinding(UserMessageActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageActivity target = this.target;
    // Throws on a repeated unbind, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled so the activity no longer holds a reference to the view after unbinding.
    target.rv = null;
  }
}
