/*
 * Binds BankAddAuthenticationAty's toolbar, add button, and name and card inputs to its fields,
 * and sends the button's clicks to the activity's no-argument onViewClicked. Each lookup fails if
 * its id is missing under the root view. unbind clears the fields, removes the button's listener
 * and throws on a second call.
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

public class BankAddAuthenticationAty_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the binding as cleared.
   */
  private BankAddAuthenticationAty target;

  /**
   * Kept so unbind can detach the button's listener.
   */
  private View view2131296343;

  @UiThread
  public BankAddAuthenticationAty_ViewBinding(BankAddAuthenticationAty target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAddAuthenticationAty_ViewBinding(final BankAddAuthenticationAty target, View source) {
    this.target = target;

    View view;
    target.btbBankAddAuthentication = Utils.findRequiredViewAsType(source, R.id.btb_bank_add_authentication, "field 'btbBankAddAuthentication'", BaseToolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_bank_add_authentication, "field 'btnBankAddAuthentication' and method 'onViewClicked'");
    target.btnBankAddAuthentication = Utils.castView(view, R.id.btn_bank_add_authentication, "field 'btnBankAddAuthentication'", Button.class);
    view2131296343 = view;
    // Debounced, so rapid repeated taps on the add button are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etBankAuthenticationAddName = Utils.findRequiredViewAsType(source, R.id.et_bank_authentication_add_name, "field 'etBankAuthenticationAddName'", EditText.class);
    target.etBankAuthenticationAddCard = Utils.findRequiredViewAsType(source, R.id.et_bank_authentication_add_card, "field 'etBankAuthenticationAddCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAddAuthenticationAty target = this.target;
    // Throwing here makes a second unbind fail loudly instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbBankAddAuthentication = null;
    target.btnBankAddAuthentication = null;
    target.etBankAuthenticationAddName = null;
    target.etBankAuthenticationAddCard = null;

    // Detaching the listener drops the activity reference captured by the anonymous listener.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
