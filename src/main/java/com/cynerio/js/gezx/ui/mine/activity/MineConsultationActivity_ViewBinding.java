/*
 * Copies MineConsultationActivity's two TabLayouts and its ViewPager from a root view into its
 * fields, and clears them again in unbind.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class MineConsultationActivity_ViewBinding implements Unbinder {
  private MineConsultationActivity target;

  @UiThread
  public MineConsultationActivity_ViewBinding(MineConsultationActivity target) {
    // With only the activity given, the window's decor view is the root, so the ids are searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineConsultationActivity_ViewBinding(MineConsultationActivity target, View source) {
    this.target = target;

    // All three views are required; a missing id throws during binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout1, "field 'tabLayout1'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineConsultationActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity no longer holds references to the three views.
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.vp = null;
  }
}
