/*
 * Connects the views of the search screen's layout to the matching fields of a SearchActivity and
 * later detaches them. The one-argument constructor searches under the activity window's decor
 * view, while the two-argument one accepts any root view. Each id is looked up, cast to the
 * field's type and stored on the target. unbind clears the target reference first and then nulls
 * the same fields it filled, so each binding can be unbound only once.
 */
package com.cynerio.js.gezx.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;
import com.tzj.baselib.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is used as root so ids anywhere in the activity's content can be found; the
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source; the quoted field name only
    // feeds that error message.
    target.tvBackBtn = Utils.findRequiredViewAsType(source, R.id.tv_back_btn, "field 'tvBackBtn'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.rlActBar = Utils.findRequiredViewAsType(source, R.id.rl_act_bar, "field 'rlActBar'", RelativeLayout.class);
    target.tvHistorySearchLabel = Utils.findRequiredViewAsType(source, R.id.tv_history_search_label, "field 'tvHistorySearchLabel'", TextView.class);
    target.ivClearHistorySearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_history_search, "field 'ivClearHistorySearch'", ImageView.class);
    target.flHistorySearchTags = Utils.findRequiredViewAsType(source, R.id.fl_history_search_tags, "field 'flHistorySearchTags'", FlowLayout.class);
    target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RelativeLayout.class);
    target.tvSearchDoc = Utils.findRequiredViewAsType(source, R.id.tv_search_doc, "field 'tvSearchDoc'", TextView.class);
    // The three divider lines are bound as plain View, so no type cast is done for them.
    target.lineSearchDoc = Utils.findRequiredView(source, R.id.line_search_doc, "field 'lineSearchDoc'");
    target.tvSearchKj = Utils.findRequiredViewAsType(source, R.id.tv_search_kj, "field 'tvSearchKj'", TextView.class);
    target.tvSearchJz = Utils.findRequiredViewAsType(source, R.id.tv_search_jz, "field 'tvSearchJz'", TextView.class);
    target.lineSearchKJ = Utils.findRequiredView(source, R.id.line_search_kj, "field 'lineSearchKJ'");
    target.lineSearchJZ = Utils.findRequiredView(source, R.id.line_search_jz, "field 'lineSearchJZ'");
    target.llChose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'llChose'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout1, "field 'tabLayout1'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call reaches this check because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views so the old view tree is no longer
    // referenced from here.
    target.tvBackBtn = null;
    target.etSearchContent = null;
    target.ivSearchIcon = null;
    target.rlActBar = null;
    target.tvHistorySearchLabel = null;
    target.ivClearHistorySearch = null;
    target.flHistorySearchTags = null;
    target.rlHistorySearch = null;
    target.tvSearchDoc = null;
    target.lineSearchDoc = null;
    target.tvSearchKj = null;
    target.tvSearchJz = null;
    target.lineSearchKJ = null;
    target.lineSearchJZ = null;
    target.llChose = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.vp = null;
  }
}
