/*
 * Connects MineFragment to a view tree: the constructor finds the right-hand icon container and
 * the SmartRefreshLayout under the given source view and stores them in the fragment's fields, and
 * unbind nulls both fields and the fragment reference.
 */
package com.cynerio.js.gezx.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or another view type throws during binding.
    target.mClRightIv = Utils.findRequiredViewAsType(source, R.id.cl_right_iv, "field 'mClRightIv'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Because this.target is cleared on the first call, a second unbind throws here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRightIv = null;
    target.refreshLayout = null;
  }
}
