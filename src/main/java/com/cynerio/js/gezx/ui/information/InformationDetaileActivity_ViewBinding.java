/*
 * Binds the six view fields of InformationDetaileActivity to views in its layout by id, and sets
 * them back to null on unbind; ButterKnife.bind(activity) constructs one of these. The
 * one-argument constructor searches from the window's decor view, so it must run after
 * setContentView, which is the order onCreate uses.
 */
package com.cynerio.js.gezx.ui.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.webview.TzjWebView;

public class InformationDetaileActivity_ViewBinding implements Unbinder {
  private InformationDetaileActivity target;

  @UiThread
  public InformationDetaileActivity_ViewBinding(InformationDetaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetaileActivity_ViewBinding(InformationDetaileActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class, throwing with the quoted
    // field name if the view is missing or has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", TzjWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
    target.cbCollectCount = Utils.findRequiredViewAsType(source, R.id.cb_collect_count, "field 'cbCollectCount'", CheckBox.class);
    target.cbLikeCount = Utils.findRequiredViewAsType(source, R.id.cb_like_count, "field 'cbLikeCount'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetaileActivity target = this.target;
    // Clearing target before the fields makes unbind work only once: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.wvContent = null;
    target.tvTitle = null;
    target.clCollect = null;
    target.cbCollectCount = null;
    target.cbLikeCount = null;
  }
}
