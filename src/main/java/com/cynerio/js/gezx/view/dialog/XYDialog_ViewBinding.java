/*
 * Wires XYDialog's annotated view fields and its click handler to the views under a root view, and
 * unbind undoes this. The one-argument constructor uses the dialog window's decor view as that
 * root, so the content view must already be set. Each lookup throws an exception naming the field
 * if the id is missing or the view has the wrong type.
 */
package com.cynerio.js.gezx.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class XYDialog_ViewBinding implements Unbinder {
  private XYDialog target;

  private View view2131230776;

  @UiThread
  public XYDialog_ViewBinding(XYDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYDialog_ViewBinding(final XYDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The view is kept so that unbind can remove the click listener later.
    view2131230776 = view;
    // The debouncing listener drops a click that comes too soon after another, then passes the
    // click on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XYDialog target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnConfirm = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
