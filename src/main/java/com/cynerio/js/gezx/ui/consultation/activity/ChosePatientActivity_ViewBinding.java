/*
 * Connects ChosePatientActivity to its layout: a constructor finds the search field and the delete
 * icon under a root view and writes them into the activity's fields, and unbind sets those fields
 * back to null and drops the activity reference, so it can run only once per binding.
 */
package com.cynerio.js.gezx.ui.consultation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class ChosePatientActivity_ViewBinding implements Unbinder {
  private ChosePatientActivity target;

  @UiThread
  public ChosePatientActivity_ViewBinding(ChosePatientActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChosePatientActivity_ViewBinding(ChosePatientActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id throws during binding. The activity sets the delete
    // icon's click listener itself.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosePatientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
  }
}
