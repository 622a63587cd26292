/*
 * Connects a ConsultationDetailActivity to thirteen of its layout views and later releases them.
 * The two-argument constructor looks up each view by resource id under a given root view and
 * stores it in a field of the activity. unbind sets those same fields back to null. The binder
 * keeps the activity reference between the two steps, which is what lets unbind succeed only once.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class ConsultationDetailActivity_ViewBinding implements Unbinder {
  private ConsultationDetailActivity target;

  @UiThread
  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target) {
    // The window's decor view is the search root, so the activity must already have set its
    // content view, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw
    // instead of leaving the field null, and the quoted field name goes into that error message.
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineHos = Utils.findRequiredViewAsType(source, R.id.tv_mine_hos, "field 'tvMineHos'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivDocHead = Utils.findRequiredViewAsType(source, R.id.iv_doc_head, "field 'ivDocHead'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocHos = Utils.findRequiredViewAsType(source, R.id.tv_doc_hos, "field 'tvDocHos'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvRefused = Utils.findRequiredViewAsType(source, R.id.tv_refused, "field 'tvRefused'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.tvCallDoc = Utils.findRequiredViewAsType(source, R.id.tv_call_doc, "field 'tvCallDoc'", TextView.class);
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationDetailActivity target = this.target;
    // A second call finds the reference already cleared and throws, so each binder can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so after this method the binder no
    // longer points at the activity.
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the activity keeps no view
    // references after unbinding; a field added to one list must be added to the other.
    target.ivMineHead = null;
    target.tvMineName = null;
    target.tvMineHos = null;
    target.ivAdd = null;
    target.ivDocHead = null;
    target.tvDocName = null;
    target.tvDocHos = null;
    target.rv = null;
    target.tvStatus = null;
    target.tvRefused = null;
    target.tvAccept = null;
    target.tvCallDoc = null;
    target.llTabs = null;
  }
}
