/*
 * Binds MineHeadFragment's annotated view fields and clears them again. The constructor looks up
 * each id in the source view and casts it to the field's declared type, then assigns it to the
 * target fragment. unbind works only once: it drops the target reference and then sets every bound
 * field back to null.
 */
package com.cynerio.js.gezx.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class MineHeadFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private MineHeadFragment target;

  @UiThread
  public MineHeadFragment_ViewBinding(MineHeadFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils throws, naming the field from the description string, if the
    // id is missing or has another type, so the layout must contain all eighteen views.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.cvHead = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cvHead'", CardView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llModules = Utils.findRequiredViewAsType(source, R.id.ll_modules, "field 'llModules'", LinearLayout.class);
    target.tvKjTip = Utils.findRequiredViewAsType(source, R.id.tv_kj_tip, "field 'tvKjTip'", TextView.class);
    target.ivAddKj = Utils.findRequiredViewAsType(source, R.id.iv_add_kj, "field 'ivAddKj'", ImageView.class);
    target.llMyPatient = Utils.findRequiredViewAsType(source, R.id.ll_my_patient, "field 'llMyPatient'", LinearLayout.class);
    target.llMyHz = Utils.findRequiredViewAsType(source, R.id.ll_my_hz, "field 'llMyHz'", LinearLayout.class);
    target.llMyZz = Utils.findRequiredViewAsType(source, R.id.ll_my_zz, "field 'llMyZz'", LinearLayout.class);
    target.llMySc = Utils.findRequiredViewAsType(source, R.id.ll_my_sc, "field 'llMySc'", LinearLayout.class);
    target.clUserMessage = Utils.findRequiredViewAsType(source, R.id.cl_user_message, "field 'clUserMessage'", ConstraintLayout.class);
    target.tvPatientCount = Utils.findRequiredViewAsType(source, R.id.tv_patient_count, "field 'tvPatientCount'", TextView.class);
    target.tvHzCount = Utils.findRequiredViewAsType(source, R.id.tv_hz_count, "field 'tvHzCount'", TextView.class);
    target.tvZjCount = Utils.findRequiredViewAsType(source, R.id.tv_zj_count, "field 'tvZjCount'", TextView.class);
    target.tvScCount = Utils.findRequiredViewAsType(source, R.id.tv_sc_count, "field 'tvScCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineHeadFragment target = this.target;
    // Guards against a second unbind, which would otherwise set fields on a fragment already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so any later call fails at
    // the guard above.
    this.target = null;

    // Setting the fields to null stops the fragment from holding on to views from a destroyed
    // hierarchy; any access after this point sees null.
    target.ivHead = null;
    target.cvHead = null;
    target.tvUserName = null;
    target.tvAuthStatus = null;
    target.tvUserTitle = null;
    target.tvAuth = null;
    target.llModules = null;
    target.tvKjTip = null;
    target.ivAddKj = null;
    target.llMyPatient = null;
    target.llMyHz = null;
    target.llMyZz = null;
    target.llMySc = null;
    target.clUserMessage = null;
    target.tvPatientCount = null;
    target.tvHzCount = null;
    target.tvZjCount = null;
    target.tvScCount = null;
  }
}
