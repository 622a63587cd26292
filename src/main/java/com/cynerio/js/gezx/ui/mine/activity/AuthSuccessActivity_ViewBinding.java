/*
 * Generated view binding for AuthSuccessActivity. It finds the confirm button, stores it in the
 * activity's field and routes its clicks to onViewClicked through a debouncing listener. unbind
 * nulls the field and detaches the listener; it may run only once.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  /**
   * Kept separately so unbind can remove the click listener after target's field is cleared.
   */
  private View btnConfirmView;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSuccessActivity_ViewBinding(final AuthSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_confirm is missing; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    // castView throws if the found view is not a Button.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onViewClicked is not
    // triggered twice by a double tap.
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
    AuthSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
