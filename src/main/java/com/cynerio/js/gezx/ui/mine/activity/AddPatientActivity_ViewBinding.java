/*
 * Generated view binding for AddPatientActivity: it finds the TzjRecyclerView with id rv and
 * stores it in the activity's rv field, and unbind nulls that field.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class AddPatientActivity_ViewBinding implements Unbinder {
  private AddPatientActivity target;

  @UiThread
  public AddPatientActivity_ViewBinding(AddPatientActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatientActivity_ViewBinding(AddPatientActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks rv or that view is not a TzjRecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientActivity target = this.target;
    // A repeated unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
