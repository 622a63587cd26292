/*
 * Fills the activity's @BindView fields by looking up each id under a root view and casting the
 * result to the field's type, and clears those fields again on unbind. ButterKnife.bind(this) in
 * the activity's onCreate uses this class, so the layout must already be set by then. Each
 * assignment here matches one @BindView field in the activity, so adding a bound view means adding
 * both a lookup and a null-out.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.recyclerview.TzjRecyclerView;

public class KeJianDetaileActivity_ViewBinding implements Unbinder {
  private KeJianDetaileActivity target;

  /**
   * Uses the window's decor view as the root, which contains the content view set by
   * setContentView.
   */
  @UiThread
  public KeJianDetaileActivity_ViewBinding(KeJianDetaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeJianDetaileActivity_ViewBinding(KeJianDetaileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.clUserMessage = Utils.findRequiredViewAsType(source, R.id.cl_user_message, "field 'clUserMessage'", ConstraintLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
    target.cbCollectCount = Utils.findRequiredViewAsType(source, R.id.cb_collect_count, "field 'cbCollectCount'", CheckBox.class);
    target.cbLikeCount = Utils.findRequiredViewAsType(source, R.id.cb_like_count, "field 'cbLikeCount'", CheckBox.class);
    target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", LinearLayout.class);
    target.ivKjType = Utils.findRequiredViewAsType(source, R.id.iv_kj_type, "field 'ivKjType'", ImageView.class);
    target.tvKjName = Utils.findRequiredViewAsType(source, R.id.tv_kj_name, "field 'tvKjName'", TextView.class);
    target.tvKjSize = Utils.findRequiredViewAsType(source, R.id.tv_kj_size, "field 'tvKjSize'", TextView.class);
  }

  /**
   * Can run only once: target is cleared first, so a second call hits the IllegalStateException.
   * Nulling each field drops the activity's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    KeJianDetaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvHosName = null;
    target.clUserMessage = null;
    target.tvContent = null;
    target.rv = null;
    target.cbCollectCount = null;
    target.cbLikeCount = null;
    target.clCollect = null;
    target.clRoot = null;
    target.ivKjType = null;
    target.tvKjName = null;
    target.tvKjSize = null;
  }
}
