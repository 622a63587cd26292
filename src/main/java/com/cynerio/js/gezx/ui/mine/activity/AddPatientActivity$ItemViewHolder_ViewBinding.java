/*
 * Generated view binding for one AddPatientActivity.ItemViewHolder row. The constructor looks up
 * the key TextView and the value EditText in the row view and stores them in the holder's fields.
 * unbind clears those fields and may be called only once.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class AddPatientActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private AddPatientActivity.ItemViewHolder target;

  @UiThread
  public AddPatientActivity$ItemViewHolder_ViewBinding(AddPatientActivity.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type;
    // the quoted text names the field in that error.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientActivity.ItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.etValue = null;
  }
}
