/*
 * Fills eleven view fields of BuildConsultationActivity from its layout and clears them again in
 * unbind. No click listeners are attached here, so unbinding only nulls the fields.
 */
package com.cynerio.js.gezx.ui.consultation.activity;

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

public class BuildConsultationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks bindings that were already
   * cleared.
   */
  private BuildConsultationActivity target;

  @UiThread
  public BuildConsultationActivity_ViewBinding(BuildConsultationActivity target) {
    // Uses the window's decor view as the lookup root, which holds the layout's views only after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildConsultationActivity_ViewBinding(BuildConsultationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type, naming the
    // field in the message. A layout change therefore shows up at bind time rather than as a null
    // field later.
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineHos = Utils.findRequiredViewAsType(source, R.id.tv_mine_hos, "field 'tvMineHos'", TextView.class);
    target.ivDocHead = Utils.findRequiredViewAsType(source, R.id.iv_doc_head, "field 'ivDocHead'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocHos = Utils.findRequiredViewAsType(source, R.id.tv_doc_hos, "field 'tvDocHos'", TextView.class);
    target.llDoc = Utils.findRequiredViewAsType(source, R.id.ll_doc, "field 'llDoc'", LinearLayout.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.llChosePatient = Utils.findRequiredViewAsType(source, R.id.ll_chose_patient, "field 'llChosePatient'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind fail at the check above.
    this.target = null;

    // Clearing these fields drops the activity's references to the views once bindings are
    // released.
    target.ivMineHead = null;
    target.tvMineName = null;
    target.tvMineHos = null;
    target.ivDocHead = null;
    target.tvDocName = null;
    target.tvDocHos = null;
    target.llDoc = null;
    target.tvPatientName = null;
    target.llChosePatient = null;
    target.rv = null;
    target.ivAdd = null;
  }
}
