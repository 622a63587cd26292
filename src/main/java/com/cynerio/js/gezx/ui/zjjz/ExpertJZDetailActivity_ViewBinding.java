/*
 * Binds the detail screen's view fields by id and clears them again. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one assigns each of the fourteen
 * fields from that source, every lookup required and cast to the field's type. unbind sets every
 * field and the target reference to null, and a second call throws IllegalStateException.
 */
package com.cynerio.js.gezx.ui.zjjz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.view.dialog.VideoPlayer;

public class ExpertJZDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; once it is null, the bindings count
   * as cleared.
   */
  private ExpertJZDetailActivity target;

  @UiThread
  public ExpertJZDetailActivity_ViewBinding(ExpertJZDetailActivity target) {
    // This runs from ButterKnife.bind in onCreate after setContentView, so the layout's views are
    // already in the decor view to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertJZDetailActivity_ViewBinding(ExpertJZDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so a mismatch with the layout shows up at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clImg = Utils.findRequiredViewAsType(source, R.id.cl_img, "field 'clImg'", ConstraintLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.cvHead = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cvHead'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.clUserMessage = Utils.findRequiredViewAsType(source, R.id.cl_user_message, "field 'clUserMessage'", ConstraintLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.cbCollectCount = Utils.findRequiredViewAsType(source, R.id.cb_collect_count, "field 'cbCollectCount'", CheckBox.class);
    target.cbLikeCount = Utils.findRequiredViewAsType(source, R.id.cb_like_count, "field 'cbLikeCount'", CheckBox.class);
    target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
    target.jzPlayer = Utils.findRequiredViewAsType(source, R.id.jz_player, "field 'jzPlayer'", VideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertJZDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above rejects any later unbind call.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.clImg = null;
    target.ivHead = null;
    target.cvHead = null;
    target.tvName = null;
    target.tvHosName = null;
    target.clUserMessage = null;
    target.tvContent = null;
    target.cbCollectCount = null;
    target.cbLikeCount = null;
    target.clCollect = null;
    target.jzPlayer = null;
  }
}
