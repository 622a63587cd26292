/*
 * Fills the four view fields of a NewsListActivity.ItemViewHolder by looking up views by id in the
 * given source view, and sets them back to null on unbind. Utils.findRequiredViewAsType throws if
 * a view is missing or has the wrong type, so a row layout without tv_title, tv_time, iv or
 * tv_content fails while the holder is being built.
 */
package com.cynerio.js.gezx.ui.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class NewsListActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private NewsListActivity.ItemViewHolder target;

  @UiThread
  public NewsListActivity$ItemViewHolder_ViewBinding(NewsListActivity.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity.ItemViewHolder target = this.target;
    // The target is cleared before the fields, so unbind works only once; a second call finds
    // target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.iv = null;
    target.tvContent = null;
  }
}
