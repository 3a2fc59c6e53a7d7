/*
 * Connects LoginAty to its layout. It finds and casts the toolbar, both inputs, the login button
 * and the forget link into the activity's fields, and sends clicks on the last two to
 * onViewClicked. unbind nulls those fields, removes both listeners and refuses a second call.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  private View viewBtnLogin;

  private View viewTvLoginForget;

  @UiThread
  public LoginAty_ViewBinding(LoginAty target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    target.btbLogin = Utils.findRequiredViewAsType(source, R.id.btb_login, "field 'btbLogin'", BaseToolbar.class);
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener ignores rapid repeat taps before they reach onViewClicked, on top of
    // the button being disabled during login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'onViewClicked'");
    target.tvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    viewTvLoginForget = view;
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
    LoginAty target = this.target;
    // Throws if already unbound, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbLogin = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.btnLogin = null;
    target.tvLoginForget = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvLoginForget.setOnClickListener(null);
    viewTvLoginForget = null;
  }
}
