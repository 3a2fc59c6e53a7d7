/*
 * Binds the authentication screen's toolbar, four status text views and four clickable row
 * containers to AuthenticationAty's fields, and sends clicks on all four containers to the
 * activity's single onViewClicked(View). The constructor runs on the UI thread, and each lookup
 * fails if its id is absent from the tree under the given root. unbind reverses the work: it nulls
 * the fields, detaches the four listeners and then refuses any second call.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class AuthenticationAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the binding counts as cleared, and unbind checks this to
   * reject repeat calls.
   */
  private AuthenticationAty target;

  /**
   * Kept only so unbind can remove the click listener attached to this row; the three view fields
   * below do the same for the other rows.
   */
  private View view2131296508;

  private View view2131296507;

  private View view2131296509;

  private View view2131296510;

  @UiThread
  public AuthenticationAty_ViewBinding(AuthenticationAty target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationAty_ViewBinding(final AuthenticationAty target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and casts the view. It fails with the quoted field
    // description if the id is absent or the view has another type.
    target.btbAuthenticationProgress = Utils.findRequiredViewAsType(source, R.id.btb_authentication_progress, "field 'btbAuthenticationProgress'", BaseToolbar.class);
    target.tvAuthenticationProgress = Utils.findRequiredViewAsType(source, R.id.tv_authentication_progress, "field 'tvAuthenticationProgress'", TextView.class);
    target.tvAuthenticationNotice = Utils.findRequiredViewAsType(source, R.id.tv_authentication_notice, "field 'tvAuthenticationNotice'", TextView.class);
    target.tvAuthenticationIdCard = Utils.findRequiredViewAsType(source, R.id.tv_authentication_id_card, "field 'tvAuthenticationIdCard'", TextView.class);
    // Looked up as a plain View first because the same instance is cast into the field and also
    // given a listener. The description names both the field and the method so an error points at
    // the right binding.
    view = Utils.findRequiredView(source, R.id.ll_authentication_id_card, "field 'llAuthenticationIdCard' and method 'onViewClicked'");
    target.llAuthenticationIdCard = Utils.castView(view, R.id.ll_authentication_id_card, "field 'llAuthenticationIdCard'", LinearLayout.class);
    view2131296508 = view;
    // The debouncing listener ignores rapid repeated taps. Passing the clicked view lets the
    // shared onViewClicked tell the four rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthenticationBankCard = Utils.findRequiredViewAsType(source, R.id.tv_authentication_bank_card, "field 'tvAuthenticationBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_authentication_bank_card, "field 'llAuthenticationBankCard' and method 'onViewClicked'");
    target.llAuthenticationBankCard = Utils.castView(view, R.id.ll_authentication_bank_card, "field 'llAuthenticationBankCard'", LinearLayout.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthenticationYunying = Utils.findRequiredViewAsType(source, R.id.tv_authentication_yunying, "field 'tvAuthenticationYunying'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_authentication_yunying, "field 'llAuthenticationYunying' and method 'onViewClicked'");
    target.llAuthenticationYunying = Utils.castView(view, R.id.ll_authentication_yunying, "field 'llAuthenticationYunying'", LinearLayout.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthenticationZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_authentication_zhifubao, "field 'tvAuthenticationZhifubao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_authentication_zhifubao, "field 'llAuthenticationZhifubao' and method 'onViewClicked'");
    target.llAuthenticationZhifubao = Utils.castView(view, R.id.ll_authentication_zhifubao, "field 'llAuthenticationZhifubao'", LinearLayout.class);
    view2131296510 = view;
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
    // Copies target to a local before nulling the field so the activity's fields can still be
    // cleared through it.
    AuthenticationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbAuthenticationProgress = null;
    target.tvAuthenticationProgress = null;
    target.tvAuthenticationNotice = null;
    target.tvAuthenticationIdCard = null;
    target.llAuthenticationIdCard = null;
    target.tvAuthenticationBankCard = null;
    target.llAuthenticationBankCard = null;
    target.tvAuthenticationYunying = null;
    target.llAuthenticationYunying = null;
    target.tvAuthenticationZhifubao = null;
    target.llAuthenticationZhifubao = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so a
    // view that outlives the activity does not keep it reachable.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
