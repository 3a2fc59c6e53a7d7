/*
 * Connects LoanOrderDetailAty's @BindView fields to views found by id under a root view. Clicks on
 * the real-money help icon and the two action buttons are routed to its onViewClicked. The
 * constructor finds each required view and casts it to the field's type, keeping the three
 * clickable views in private fields so unbind can detach their listeners. unbind clears the
 * target's fields, removes the three listeners and drops its own references, and a second call
 * throws IllegalStateException.
 */
package com.syrolin.kongtoubao.aty.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class LoanOrderDetailAty_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind throw.
   */
  private LoanOrderDetailAty target;

  /**
   * Held only so unbind can remove the icon's click listener. The next two fields do the same for
   * the repay and renew buttons.
   */
  private View view2131296487;

  private View view2131296354;

  private View view2131296355;

  @UiThread
  public LoanOrderDetailAty_ViewBinding(LoanOrderDetailAty target) {
    // With no explicit root, the activity's window decor view is searched, so the layout must
    // already be set; any missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanOrderDetailAty_ViewBinding(final LoanOrderDetailAty target, View source) {
    this.target = target;

    View view;
    target.btbLoanDetailSuccess = Utils.findRequiredViewAsType(source, R.id.btb_loan_detail_success, "field 'btbLoanDetailSuccess'", BaseToolbar.class);
    target.tvOrderDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_amount, "field 'tvOrderDetailAmount'", TextView.class);
    target.tvOrderDetailStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status_desc, "field 'tvOrderDetailStatusDesc'", TextView.class);
    target.atyLoanDetailRepaymentTime = Utils.findRequiredViewAsType(source, R.id.aty_loan_detail_repayment_time, "field 'atyLoanDetailRepaymentTime'", TextView.class);
    target.tvLoanDetailNotice = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_notice, "field 'tvLoanDetailNotice'", TextView.class);
    target.tvLoanDetailLoanDate = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_loan_date, "field 'tvLoanDetailLoanDate'", TextView.class);
    target.tvLoanDetailRepaymentDay = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_repayment_day, "field 'tvLoanDetailRepaymentDay'", TextView.class);
    target.tvLoanDetailRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_real_money, "field 'tvLoanDetailRealMoney'", TextView.class);
    // Views that also take clicks are fetched untyped, cast separately, and given a
    // DebouncingOnClickListener that drops a click arriving right after another. The listener
    // forwards the clicked view to onViewClicked, where its id selects the action.
    view = Utils.findRequiredView(source, R.id.iv_loan_detail_real_money_why, "field 'ivLoanDetailRealMoneyWhy' and method 'onViewClicked'");
    target.ivLoanDetailRealMoneyWhy = Utils.castView(view, R.id.iv_loan_detail_real_money_why, "field 'ivLoanDetailRealMoneyWhy'", ImageView.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoanDetailDelayMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_delay_money, "field 'tvLoanDetailDelayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loan_detail, "field 'btnLoanDetail' and method 'onViewClicked'");
    target.btnLoanDetail = Utils.castView(view, R.id.btn_loan_detail, "field 'btnLoanDetail'", Button.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loan_keep_loan, "field 'btnLoanKeepLoan' and method 'onViewClicked'");
    target.btnLoanKeepLoan = Utils.castView(view, R.id.btn_loan_keep_loan, "field 'btnLoanKeepLoan'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoanDetailRepaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail_repayment_time, "field 'tvLoanDetailRepaymentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanOrderDetailAty target = this.target;
    // Copying target into a local before clearing the field lets the rest of the method null the
    // activity's fields after the binder already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbLoanDetailSuccess = null;
    target.tvOrderDetailAmount = null;
    target.tvOrderDetailStatusDesc = null;
    target.atyLoanDetailRepaymentTime = null;
    target.tvLoanDetailNotice = null;
    target.tvLoanDetailLoanDate = null;
    target.tvLoanDetailRepaymentDay = null;
    target.tvLoanDetailRealMoney = null;
    target.ivLoanDetailRealMoneyWhy = null;
    target.tvLoanDetailDelayMoney = null;
    target.btnLoanDetail = null;
    target.btnLoanKeepLoan = null;
    target.tvLoanDetailRepaymentTime = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous callbacks.
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
