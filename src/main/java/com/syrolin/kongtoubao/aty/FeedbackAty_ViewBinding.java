/*
 * Binds FeedbackAty's toolbar, send button and text field from a root view and routes send-button
 * clicks to its no-argument onViewClicked; unbind reverses this.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class FeedbackAty_ViewBinding implements Unbinder {
    private FeedbackAty target;

    /**
     * Send-button view, held so unbind can remove its listener.
     */
    private View view2131296349;

    @UiThread
    public FeedbackAty_ViewBinding(FeedbackAty target) {
        // With no root given, lookups run from the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackAty_ViewBinding(final FeedbackAty target, View source) {
        this.target = target;

        View view;
        target.btbFeedBack = Utils.findRequiredViewAsType(source, R.id.btb_feed_back, "field 'btbFeedBack'", BaseToolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_feed_back, "field 'btnFeedBack' and method 'onViewClicked'");
        target.btnFeedBack = Utils.castView(view, R.id.btn_feed_back, "field 'btnFeedBack'", Button.class);
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because onViewClicked takes no parameter.
                target.onViewClicked();
            }
        });
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackAty target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btbFeedBack = null;
        target.btnFeedBack = null;
        target.etFeedback = null;

        // Detaching the listener ends the button's reference to the activity.
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
    }
}
