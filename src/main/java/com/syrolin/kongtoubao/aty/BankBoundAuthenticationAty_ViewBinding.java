/*
 * Binds BankBoundAuthenticationAty's annotated fields to views in its layout and wires both
 * buttons to its onViewClicked, and unbind undoes all of it. The one-argument constructor searches
 * the activity's window decor view, while the two-argument one looks up each id under the given
 * root. Utils fails the lookup if a required view is missing or has the wrong type. The two button
 * views are also kept in fields so unbind can detach their listeners.
 */
package com.syrolin.kongtoubao.aty;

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

public class BankBoundAuthenticationAty_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which also marks the bindings as cleared.
     */
    private BankBoundAuthenticationAty target;

    /**
     * Remove-button view, kept only so unbind can clear its click listener.
     */
    private View view2131296344;
    /**
     * Confirm-button view, kept for the same reason.
     */
    private View view2131296345;

    @UiThread
    public BankBoundAuthenticationAty_ViewBinding(BankBoundAuthenticationAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankBoundAuthenticationAty_ViewBinding(final BankBoundAuthenticationAty target, View source) {
        this.target = target;

        View view;
        target.btbBankBoundAuthentication = Utils.findRequiredViewAsType(source, R.id.btb_bank_bound_authentication, "field 'btbBankBoundAuthentication'", BaseToolbar.class);
        // The quoted description names the field and method and appears in the error Utils raises
        // if the view is absent.
        view = Utils.findRequiredView(source, R.id.btn_bank_authentication_bound_remove, "field 'btnBankAuthenticationBoundRemove' and method 'onViewClicked'");
        target.btnBankAuthenticationBoundRemove = Utils.castView(view, R.id.btn_bank_authentication_bound_remove, "field 'btnBankAuthenticationBoundRemove'", Button.class);
        view2131296344 = view;
        // DebouncingOnClickListener hands a click to doClick and ignores further clicks until it
        // re-enables. The clicked view is forwarded so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bank_authentication_bound_sure, "field 'btnBankAuthenticationBoundSure' and method 'onViewClicked'");
        target.btnBankAuthenticationBoundSure = Utils.castView(view, R.id.btn_bank_authentication_bound_sure, "field 'btnBankAuthenticationBoundSure'", Button.class);
        view2131296345 = view;
        // Same wiring as the remove button. Both buttons land in the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBankAuthenticationBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_authentication_bank_name, "field 'tvBankAuthenticationBankName'", TextView.class);
        target.tvBankAuthenticationUserName = Utils.findRequiredViewAsType(source, R.id.tv_bank_authentication_user_name, "field 'tvBankAuthenticationUserName'", TextView.class);
        target.tvBankAuthenticationNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_authentication_num, "field 'tvBankAuthenticationNum'", TextView.class);
        target.tvBankAuthenticationDate = Utils.findRequiredViewAsType(source, R.id.tv_bank_authentication_date, "field 'tvBankAuthenticationDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second call hit the
        // check below and throw IllegalStateException.
        BankBoundAuthenticationAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding views after unbinding.
        target.btbBankBoundAuthentication = null;
        target.btnBankAuthenticationBoundRemove = null;
        target.btnBankAuthenticationBoundSure = null;
        target.tvBankAuthenticationBankName = null;
        target.tvBankAuthenticationUserName = null;
        target.tvBankAuthenticationNum = null;
        target.tvBankAuthenticationDate = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // back into the activity.
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
    }
}
