/*
 * Connects AddDocActivity's annotated fields to views in its layout and routes the delete icon's
 * clicks to onViewClicked; unbind undoes both.
 */
package com.cynerio.js.gezx.ui.consultation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class AddDocActivity_ViewBinding implements Unbinder {
  private AddDocActivity target;

  private View view2131230898;

  @UiThread
  public AddDocActivity_ViewBinding(AddDocActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDocActivity_ViewBinding(final AddDocActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type, so such a layout fails at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The view is kept in this field so unbind can remove its click listener.
    view2131230898 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDocActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;

    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
