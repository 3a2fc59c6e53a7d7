/*
 * Fills LoanFg's view fields from a root view and routes clicks on three of those views to
 * onViewClicked; unbind reverses both. Each lookup is required, so a missing id or a view of the
 * wrong type fails at bind time with a message naming the field. References to the three clickable
 * views are kept only so their listeners can be removed later. unbind works once; a second call
 * throws.
 */
package com.syrolin.kongtoubao.fragment;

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
import com.yan.base.widget.CircleProgress;
import com.syrolin.kongtoubao.R;

import yyydjk.com.library.CouponView;

public class LoanFg_ViewBinding implements Unbinder {
  private LoanFg target;

  /**
   * These are held solely so unbind can detach the click listeners; nothing else reads them.
   */
  private View ivFgLoanMoneyWhyView;
  private View btnFgLoanWantView;
  private View tvFgLoanAgreeProtocolView;

  @UiThread
  public LoanFg_ViewBinding(final LoanFg target, View source) {
    this.target = target;

    View view;
    target.btbFgLoan = Utils.findRequiredViewAsType(source, R.id.btb_fg_loan, "field 'btbFgLoan'", BaseToolbar.class);
    target.cpApkDownload = Utils.findRequiredViewAsType(source, R.id.cp_apk_download, "field 'cpApkDownload'", CircleProgress.class);
    target.tvFgLoanHint = Utils.findRequiredViewAsType(source, R.id.tv_fg_loan_hint, "field 'tvFgLoanHint'", TextView.class);
    target.tvFgLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_fg_loan_money, "field 'tvFgLoanMoney'", TextView.class);
    // The lookup and the cast are separate because this view needs both a field and a listener;
    // the message names both, so a missing id reports the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_fg_loan_money_why, "field 'ivFgLoanMoneyWhy' and method 'onViewClicked'");
    target.ivFgLoanMoneyWhy = Utils.castView(view, R.id.iv_fg_loan_money_why, "field 'ivFgLoanMoneyWhy'", ImageView.class);
    ivFgLoanMoneyWhyView = view;
    // DebouncingOnClickListener suppresses repeat clicks within the same main-loop pass, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cvFgLoan = Utils.findRequiredViewAsType(source, R.id.cv_fg_loan, "field 'cvFgLoan'", CouponView.class);
    view = Utils.findRequiredView(source, R.id.btn_fg_loan_want, "field 'btnFgLoanWant' and method 'onViewClicked'");
    target.btnFgLoanWant = Utils.castView(view, R.id.btn_fg_loan_want, "field 'btnFgLoanWant'", Button.class);
    btnFgLoanWantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fg_loan_agree_protocol, "field 'tvFgLoanAgreeProtocol' and method 'onViewClicked'");
    target.tvFgLoanAgreeProtocol = Utils.castView(view, R.id.tv_fg_loan_agree_protocol, "field 'tvFgLoanAgreeProtocol'", TextView.class);
    tvFgLoanAgreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanFg target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbFgLoan = null;
    target.cpApkDownload = null;
    target.tvFgLoanHint = null;
    target.tvFgLoanMoney = null;
    target.ivFgLoanMoneyWhy = null;
    target.cvFgLoan = null;
    target.btnFgLoanWant = null;
    target.tvFgLoanAgreeProtocol = null;

    // Removing the listeners matters because each anonymous listener captures target, and would
    // otherwise keep the fragment reachable from its views.
    ivFgLoanMoneyWhyView.setOnClickListener(null);
    ivFgLoanMoneyWhyView = null;
    btnFgLoanWantView.setOnClickListener(null);
    btnFgLoanWantView = null;
    tvFgLoanAgreeProtocolView.setOnClickListener(null);
    tvFgLoanAgreeProtocolView = null;
  }
}
