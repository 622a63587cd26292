/*
 * Connects PatientDetailActivity's rv and tvRight2Title fields to views with matching ids and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * search root. Construction fails if a view is missing or has the wrong type, and unbind may run
 * only once.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  private PatientDetailActivity target;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // Binding against the decor view means the content view must already be set, otherwise the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
    target.tvRight2Title = Utils.findRequiredViewAsType(source, R.id.tv_right2_title, "field 'tvRight2Title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvRight2Title = null;
  }
}
