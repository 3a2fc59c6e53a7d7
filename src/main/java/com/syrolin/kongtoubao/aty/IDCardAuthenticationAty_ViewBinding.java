/*
 * Connects IDCardAuthenticationAty to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's field. Clicks on the confirm button and the two image
 * panels go to the activity's onViewClicked through debouncing listeners. unbind clears every
 * field and listener and can run only once.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class IDCardAuthenticationAty_ViewBinding implements Unbinder {
  private IDCardAuthenticationAty target;

  /**
   * The three click views are kept here so unbind can remove their listeners after the activity's
   * fields have been nulled.
   */
  private View viewBtnIdCardAuthenticationSure;

  private View viewLlIdCardAuthenticationMan;

  private View viewLlIdCardAuthenticationBadge;

  @UiThread
  public IDCardAuthenticationAty_ViewBinding(IDCardAuthenticationAty target) {
    // With no root given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardAuthenticationAty_ViewBinding(final IDCardAuthenticationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when a view is missing or of another
    // type, so layout ids and field types must agree.
    target.btbIdCardAuthentication = Utils.findRequiredViewAsType(source, R.id.btb_id_card_authentication, "field 'btbIdCardAuthentication'", BaseToolbar.class);
    target.tvAuthenticationIdCardName = Utils.findRequiredViewAsType(source, R.id.tv_authentication_id_card_name, "field 'tvAuthenticationIdCardName'", EditText.class);
    target.tvIdCardAuthenticationIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_card_authentication_id_num, "field 'tvIdCardAuthenticationIdNum'", EditText.class);
    target.ivIdCardAuthenticationBadge = Utils.findRequiredViewAsType(source, R.id.iv_id_card_authentication_badge, "field 'ivIdCardAuthenticationBadge'", ImageView.class);
    target.ivIdCardAuthenticationMan = Utils.findRequiredViewAsType(source, R.id.iv_id_card_authentication_man, "field 'ivIdCardAuthenticationMan'", ImageView.class);
    // Views that also take a click handler are found untyped first, so the same view can be cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_id_card_authentication_sure, "field 'btnIdCardAuthenticationSure' and method 'onViewClicked'");
    target.btnIdCardAuthenticationSure = Utils.castView(view, R.id.btn_id_card_authentication_sure, "field 'btnIdCardAuthenticationSure'", Button.class);
    viewBtnIdCardAuthenticationSure = view;
    // The debouncing listener ignores rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svIdCardAuthentication = Utils.findRequiredViewAsType(source, R.id.sv_id_card_authentication, "field 'svIdCardAuthentication'", ScrollView.class);
    // Both image panels share onViewClicked with the confirm button; the activity tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.ll_id_card_authentication_man, "field 'llIdCardAuthenticationMan' and method 'onViewClicked'");
    target.llIdCardAuthenticationMan = Utils.castView(view, R.id.ll_id_card_authentication_man, "field 'llIdCardAuthenticationMan'", LinearLayout.class);
    viewLlIdCardAuthenticationMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id_card_authentication_badge, "field 'llIdCardAuthenticationBadge' and method 'onViewClicked'");
    target.llIdCardAuthenticationBadge = Utils.castView(view, R.id.ll_id_card_authentication_badge, "field 'llIdCardAuthenticationBadge'", LinearLayout.class);
    viewLlIdCardAuthenticationBadge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdCardAuthenticationNotice = Utils.findRequiredViewAsType(source, R.id.tv_id_card_authentication_notice, "field 'tvIdCardAuthenticationNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardAuthenticationAty target = this.target;
    // A second call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbIdCardAuthentication = null;
    target.tvAuthenticationIdCardName = null;
    target.tvIdCardAuthenticationIdNum = null;
    target.ivIdCardAuthenticationBadge = null;
    target.ivIdCardAuthenticationMan = null;
    target.btnIdCardAuthenticationSure = null;
    target.svIdCardAuthentication = null;
    target.llIdCardAuthenticationMan = null;
    target.llIdCardAuthenticationBadge = null;
    target.tvIdCardAuthenticationNotice = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // set to null above.
    viewBtnIdCardAuthenticationSure.setOnClickListener(null);
    viewBtnIdCardAuthenticationSure = null;
    viewLlIdCardAuthenticationMan.setOnClickListener(null);
    viewLlIdCardAuthenticationMan = null;
    viewLlIdCardAuthenticationBadge.setOnClickListener(null);
    viewLlIdCardAuthenticationBadge = null;
  }
}
