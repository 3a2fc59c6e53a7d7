/*
 * Binds BQSAuthenticationAty's toolbar, confirm button, circular progress view and result text to
 * its fields, and makes the button call the activity's no-argument onViewClicked. The constructor
 * looks up each id under the given root and fails if one is missing. unbind nulls the fields,
 * detaches the button listener and throws if called twice.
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
import com.yan.base.widget.CircleProgress;
import com.syrolin.kongtoubao.R;

public class BQSAuthenticationAty_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private BQSAuthenticationAty target;

  /**
   * Retained only so unbind can remove the button's listener.
   */
  private View view2131296346;

  @UiThread
  public BQSAuthenticationAty_ViewBinding(BQSAuthenticationAty target) {
    // Searches from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BQSAuthenticationAty_ViewBinding(final BQSAuthenticationAty target, View source) {
    this.target = target;

    View view;
    target.btbBqsAuthentication = Utils.findRequiredViewAsType(source, R.id.btb_bqs_authentication, "field 'btbBqsAuthentication'", BaseToolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_bqs_authentication_sure, "field 'btnBqsAuthenticationSure' and method 'onViewClicked'");
    target.btnBqsAuthenticationSure = Utils.castView(view, R.id.btn_bqs_authentication_sure, "field 'btnBqsAuthenticationSure'", Button.class);
    view2131296346 = view;
    // The debounced listener ignores rapid repeated taps. The clicked view is not passed on
    // because the activity method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cpBqsAuthentication = Utils.findRequiredViewAsType(source, R.id.cp_bqs_authentication, "field 'cpBqsAuthentication'", CircleProgress.class);
    target.tvBqsAuthenticationResult = Utils.findRequiredViewAsType(source, R.id.tv_bqs_authentication_result, "field 'tvBqsAuthenticationResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BQSAuthenticationAty target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbBqsAuthentication = null;
    target.btnBqsAuthenticationSure = null;
    target.cpBqsAuthentication = null;
    target.tvBqsAuthenticationResult = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
