/*
 * Binds PayOrderAty's toolbar, pay button and eight detail text views to their ids, and routes
 * taps on the button to onViewClicked. With no root view given it searches the window's decor
 * view. unbind clears every bound field, detaches the click listener and drops the target; calling
 * it twice throws.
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

public class PayOrderAty_ViewBinding implements Unbinder {
  private PayOrderAty target;

  /**
   * Kept so unbind can remove the click listener; the button field on the target is nulled too, so
   * this is the only remaining handle on the view.
   */
  private View btnOrderPayView;

  @UiThread public PayOrderAty_ViewBinding(PayOrderAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PayOrderAty_ViewBinding(final PayOrderAty target, View source) {
    this.target = target;

    target.btbOrderPay = Utils.findRequiredViewAsType(source, R.id.btb_order_pay, "field 'btbOrderPay'", BaseToolbar.class);
    View view;
    // The view is looked up once as a plain View so the same object can take the click listener
    // and then be cast to Button for the field; the message names both the field and the method in
    // case the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'btnOrderPay' and method 'onViewClicked'");
    target.btnOrderPay = Utils.castView(view, R.id.btn_order_pay, "field 'btnOrderPay'", Button.class);
    btnOrderPayView = view;
    // The debouncing listener collapses taps that arrive in quick succession into one call, which
    // keeps a double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvOrderPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_amount, "field 'tvOrderPayAmount'", TextView.class);
    target.tvOrderPayDays = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_days, "field 'tvOrderPayDays'", TextView.class);
    target.tvOrderPayServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_service_amount, "field 'tvOrderPayServiceAmount'", TextView.class);
    target.tvOrderPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_status, "field 'tvOrderPayStatus'", TextView.class);
    target.tvOrderPayApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_apply_time, "field 'tvOrderPayApplyTime'", TextView.class);
    target.tvOrderPayShouldDate = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_should_date, "field 'tvOrderPayShouldDate'", TextView.class);
    target.tvOrderPayLateFee = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_late_fee, "field 'tvOrderPayLateFee'", TextView.class);
    target.tvOrderPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_total, "field 'tvOrderPayTotal'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    PayOrderAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbOrderPay = null;
    target.btnOrderPay = null;
    target.tvOrderPayAmount = null;
    target.tvOrderPayDays = null;
    target.tvOrderPayServiceAmount = null;
    target.tvOrderPayStatus = null;
    target.tvOrderPayApplyTime = null;
    target.tvOrderPayShouldDate = null;
    target.tvOrderPayLateFee = null;
    target.tvOrderPayTotal = null;

    // Removing the listener drops the button's reference to the target held through the anonymous
    // listener.
    btnOrderPayView.setOnClickListener(null);
    btnOrderPayView = null;
  }
}
