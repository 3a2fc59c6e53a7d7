/*
 * Connects RenewOrderAty's annotated fields and its click handler to views in an inflated layout.
 * The constructor looks up each id under the source view, assigns the views into the target and
 * attaches a debounced listener to the renew button. unbind nulls those fields and detaches the
 * listener. The constructor needs the layout to be set already, and unbind may run only once.
 */
package com.syrolin.kongtoubao.aty.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class RenewOrderAty_ViewBinding implements Unbinder {
    private RenewOrderAty target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View btnOrderRenewView;

    @UiThread
    public RenewOrderAty_ViewBinding(RenewOrderAty target) {
        // Uses the window's decor view as the lookup root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenewOrderAty_ViewBinding(final RenewOrderAty target, View source) {
        this.target = target;

        View view;
        target.btbOrderRenew = Utils.findRequiredViewAsType(source, R.id.btb_order_renew, "field 'btbOrderRenew'", BaseToolbar.class);
        // Throws when the id is absent; the message names both the field and the method so the
        // failure points at what needs it.
        view = Utils.findRequiredView(source, R.id.btn_order_renew, "field 'btnOrderRenew' and method 'onViewClicked'");
        target.btnOrderRenew = Utils.castView(view, R.id.btn_order_renew, "field 'btnOrderRenew'", Button.class);
        btnOrderRenewView = view;
        // Debouncing drops a rapid second tap, so a double tap does not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvOrderRenewApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_apply_time, "field 'tvOrderRenewApplyTime'", TextView.class);
        target.tvOrderRenewDays = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_days, "field 'tvOrderRenewDays'", TextView.class);
        target.tvOrderRenewTime = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_time, "field 'tvOrderRenewTime'", TextView.class);
        target.tvOrderRenewOrigAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_orig_amount, "field 'tvOrderRenewOrigAmount'", TextView.class);
        target.tvOrderRenewServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_service_amount, "field 'tvOrderRenewServiceAmount'", TextView.class);
        target.tvOrderRenewLateFee = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_late_fee, "field 'tvOrderRenewLateFee'", TextView.class);
        target.tvOrderRenewTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_renew_total, "field 'tvOrderRenewTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenewOrderAty target = this.target;
        // target doubles as the bound flag: it is nulled on the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btbOrderRenew = null;
        target.btnOrderRenew = null;
        target.tvOrderRenewApplyTime = null;
        target.tvOrderRenewDays = null;
        target.tvOrderRenewTime = null;
        target.tvOrderRenewOrigAmount = null;
        target.tvOrderRenewServiceAmount = null;
        target.tvOrderRenewLateFee = null;
        target.tvOrderRenewTotal = null;

        // Detaching the listener ensures a late click cannot call onViewClicked on a released
        // activity.
        btnOrderRenewView.setOnClickListener(null);
        btnOrderRenewView = null;
    }
}
