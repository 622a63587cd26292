/*
 * Binds DocDetailActivity's six view fields to views found by id under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. unbind
 * works only once, because the target reference is dropped on the first call.
 */
package com.cynerio.js.gezx.ui.zjjs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class DocDetailActivity_ViewBinding implements Unbinder {
    private DocDetailActivity target;

    @UiThread
    public DocDetailActivity_ViewBinding(DocDetailActivity target) {
        // The decor view holds the whole content layout, so every id below is searched for under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DocDetailActivity_ViewBinding(DocDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type, so the layout must contain all six views.
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
        target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to its views.
        target.ivLeftBack = null;
        target.cbCollect = null;
        target.ivHead = null;
        target.tvUserName = null;
        target.tvUserTitle = null;
        target.tvHosName = null;
    }
}
