/*
 * Binds ExpertIntroduceActivity's search box and delete icon under a root view, and sends clicks
 * on the icon to onViewClicked. unbind clears both fields and removes the click listener, and it
 * can run only once.
 */
package com.cynerio.js.gezx.ui.zjjs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.js.gezx.R;

public class ExpertIntroduceActivity_ViewBinding implements Unbinder {
    private ExpertIntroduceActivity target;

    private View viewIvDelete;

    @UiThread
    public ExpertIntroduceActivity_ViewBinding(ExpertIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertIntroduceActivity_ViewBinding(final ExpertIntroduceActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The view is found once and kept in viewIvDelete, because unbind needs it to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        viewIvDelete = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertIntroduceActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivDelete = null;

        // Removing the listener stops a later click from calling into an activity whose bindings
        // are cleared.
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
    }
}
