/*
 * Connects LoanSubmitSuccessAty's @BindView fields to views under a root view and routes clicks on
 * the confirm button and the detail link to onViewClicked. The constructor resolves each required
 * view by id and type. The two clickable views are also stored so unbind can remove their
 * listeners. unbind clears the target's five fields and both listeners, and a second call throws
 * IllegalStateException because target is already null.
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

public class LoanSubmitSuccessAty_ViewBinding implements Unbinder {
  private LoanSubmitSuccessAty target;

  private View view2131296356;

  private View view2131296747;

  @UiThread
  public LoanSubmitSuccessAty_ViewBinding(LoanSubmitSuccessAty target) {
    // Searches the activity's decor view, so the layout must be in place first; any missing id
    // throws from the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanSubmitSuccessAty_ViewBinding(final LoanSubmitSuccessAty target, View source) {
    this.target = target;

    View view;
    // The confirm button is fetched untyped, cast to Button, and given a debounced listener. In
    // onViewClicked, the view id decides between closing the screen and opening the detail screen.
    view = Utils.findRequiredView(source, R.id.btn_loan_success, "field 'btnLoanSuccess' and method 'onViewClicked'");
    target.btnLoanSuccess = Utils.castView(view, R.id.btn_loan_success, "field 'btnLoanSuccess'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btbLoanSuccess = Utils.findRequiredViewAsType(source, R.id.btb_loan_success, "field 'btbLoanSuccess'", BaseToolbar.class);
    target.tvLoanSuccessAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_success_amount, "field 'tvLoanSuccessAmount'", TextView.class);
    target.tvLoanSuccessDays = Utils.findRequiredViewAsType(source, R.id.tv_loan_success_days, "field 'tvLoanSuccessDays'", TextView.class);
    // The detail text view is clickable too, so it gets the same lookup, listener and stored
    // reference as the button.
    view = Utils.findRequiredView(source, R.id.tv_loan_success_detail, "field 'tvLoanSuccessDetail' and method 'onViewClicked'");
    target.tvLoanSuccessDetail = Utils.castView(view, R.id.tv_loan_success_detail, "field 'tvLoanSuccessDetail'", TextView.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanSubmitSuccessAty target = this.target;
    // Copying target to a local first lets the binder mark itself cleared before nulling the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoanSuccess = null;
    target.btbLoanSuccess = null;
    target.tvLoanSuccessAmount = null;
    target.tvLoanSuccessDays = null;
    target.tvLoanSuccessDetail = null;

    // Detaching the listeners stops the two views from keeping the activity reachable through the
    // anonymous callbacks.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
  }
}
