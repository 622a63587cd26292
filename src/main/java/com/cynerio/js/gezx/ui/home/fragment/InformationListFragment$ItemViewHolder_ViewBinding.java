/*
 * Butter Knife binding for InformationListFragment.ItemViewHolder. The constructor looks up three
 * child views of the row by id and assigns them, typed, to the holder's fields. unbind clears
 * those fields along with the stored target, and a second call throws.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class InformationListFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private InformationListFragment.ItemViewHolder target;

  @UiThread
  public InformationListFragment$ItemViewHolder_ViewBinding(
      InformationListFragment.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationListFragment.ItemViewHolder target = this.target;
    // target is null only after a previous unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.cv = null;
    target.tvTitle = null;
  }
}
