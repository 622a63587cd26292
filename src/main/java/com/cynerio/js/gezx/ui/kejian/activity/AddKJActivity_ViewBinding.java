/*
 * Connects AddKJActivity's four view fields to their views by id and clears them again when
 * unbound. The one-argument constructor searches the activity's decor view. unbind may run only
 * once.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class AddKJActivity_ViewBinding implements Unbinder {
    private AddKJActivity target;

    @UiThread
    public AddKJActivity_ViewBinding(AddKJActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddKJActivity_ViewBinding(AddKJActivity target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type, and the field name given
        // here appears in that error.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSelectKj = Utils.findRequiredViewAsType(source, R.id.tv_select_kj, "field 'tvSelectKj'", TextView.class);
        target.llKj = Utils.findRequiredViewAsType(source, R.id.ll_kj, "field 'llKj'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddKJActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTitle = null;
        target.etContent = null;
        target.tvSelectKj = null;
        target.llKj = null;
    }
}
