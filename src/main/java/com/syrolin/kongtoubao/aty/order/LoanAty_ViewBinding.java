/*
 * Attaches LoanAty's thirteen view fields to views found by id under a root view. Clicks on the
 * loan button and the agreement text are sent to onViewClicked through debouncing listeners. Those
 * two views are also kept in fields, so unbind can detach their listeners after it clears every
 * target field. Unbind can run only once.
 */
package com.syrolin.kongtoubao.aty.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class LoanAty_ViewBinding implements Unbinder {
  private LoanAty target;

  /**
   * The loan button, kept so unbind can remove its click listener.
   */
  private View view2131296353;

  /**
   * The agreement text view, kept so unbind can remove its click listener.
   */
  private View view2131296732;

  @UiThread
  public LoanAty_ViewBinding(LoanAty target) {
    // The activity window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanAty_ViewBinding(final LoanAty target, View source) {
    this.target = target;

    View view;
    target.btbLoan = Utils.findRequiredViewAsType(source, R.id.btb_loan, "field 'btbLoan'", BaseToolbar.class);
    // The view is fetched as a plain View first, so the same object can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_loan, "field 'btnLoan' and method 'onViewClicked'");
    target.btnLoan = Utils.castView(view, R.id.btn_loan, "field 'btnLoan'", Button.class);
    view2131296353 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling into the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLoanAmountBig = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_big, "field 'tvLoanAmountBig'", TextView.class);
    target.tvLoanStart = Utils.findRequiredViewAsType(source, R.id.tv_loan_start, "field 'tvLoanStart'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvLoanEnd = Utils.findRequiredViewAsType(source, R.id.tv_loan_end, "field 'tvLoanEnd'", TextView.class);
    target.tvLoanTime = Utils.findRequiredViewAsType(source, R.id.tv_loan_time, "field 'tvLoanTime'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvLoanServerAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_server_amount, "field 'tvLoanServerAmount'", TextView.class);
    target.tvLoanRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_real_amount, "field 'tvLoanRealAmount'", TextView.class);
    target.tvLoanAccount = Utils.findRequiredViewAsType(source, R.id.tv_loan_account, "field 'tvLoanAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loan_agree_protocol, "field 'tvLoanAgreeProtocol' and method 'onViewClicked'");
    target.tvLoanAgreeProtocol = Utils.castView(view, R.id.tv_loan_agree_protocol, "field 'tvLoanAgreeProtocol'", TextView.class);
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbLoanAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_loan_agree_protocol, "field 'cbLoanAgreeProtocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanAty target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbLoan = null;
    target.btnLoan = null;
    target.tvLoanAmountBig = null;
    target.tvLoanStart = null;
    target.seekBar = null;
    target.tvLoanEnd = null;
    target.tvLoanTime = null;
    target.tvLoanAmount = null;
    target.tvLoanServerAmount = null;
    target.tvLoanRealAmount = null;
    target.tvLoanAccount = null;
    target.tvLoanAgreeProtocol = null;
    target.cbLoanAgreeProtocol = null;

    // Removing the listeners drops the anonymous classes, which still hold the activity through
    // the captured target.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
  }
}
