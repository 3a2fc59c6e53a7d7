/*
 * Connects MeFg's annotated fields and its onViewClicked handler to the views inside a given
 * source view, and undoes that on unbind. The constructor looks up each view by id, requires it to
 * exist with the declared type, and attaches debounced click listeners to the three rows. Those
 * rows are also kept in fields so unbind can remove their listeners. unbind nulls the fragment's
 * view fields, detaches the listeners, and throws if it is called a second time.
 */
package com.syrolin.kongtoubao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFg_ViewBinding implements Unbinder {
  private MeFg target;

  /**
   * These three are kept only so unbind can clear their click listeners after the fragment's
   * fields are nulled.
   */
  private View authenticationCenterClickView;
  private View contactUsClickView;
  private View orderClickView;

  /**
   * A lookup throws when an id is missing or its view has another type, and the quoted field
   * description goes into the error message.
   */
  @UiThread
  public MeFg_ViewBinding(final MeFg target, View source) {
    this.target = target;

    View view;
    target.btbFgMe = Utils.findRequiredViewAsType(source, R.id.btb_fg_me, "field 'btbFgMe'", BaseToolbar.class);
    target.civFgMePhoto = Utils.findRequiredViewAsType(source, R.id.civ_fg_me_photo, "field 'civFgMePhoto'", CircleImageView.class);
    target.tvFgMeName = Utils.findRequiredViewAsType(source, R.id.tv_fg_me_name, "field 'tvFgMeName'", TextView.class);
    target.ivFgMeAuthenticationCenter = Utils.findRequiredViewAsType(source, R.id.iv_fg_me_authentication_center, "field 'ivFgMeAuthenticationCenter'", ImageView.class);
    target.tvFgMeAuthenticationCenter = Utils.findRequiredViewAsType(source, R.id.tv_fg_me_authentication_center, "field 'tvFgMeAuthenticationCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fg_me_authentication_center, "field 'llFgMeAuthenticationCenter' and method 'onViewClicked'");
    target.llFgMeAuthenticationCenter = Utils.castView(view, R.id.ll_fg_me_authentication_center, "field 'llFgMeAuthenticationCenter'", LinearLayout.class);
    authenticationCenterClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked, so a
    // quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFgMeContactUs = Utils.findRequiredViewAsType(source, R.id.iv_fg_me_contact_us, "field 'ivFgMeContactUs'", ImageView.class);
    target.tvFgMeContactUs = Utils.findRequiredViewAsType(source, R.id.tv_fg_me_contact_us, "field 'tvFgMeContactUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fg_me_contact_us, "field 'llFgMeContactUs' and method 'onViewClicked'");
    target.llFgMeContactUs = Utils.castView(view, R.id.ll_fg_me_contact_us, "field 'llFgMeContactUs'", LinearLayout.class);
    contactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFgMeOrder = Utils.findRequiredViewAsType(source, R.id.iv_fg_me_order, "field 'ivFgMeOrder'", ImageView.class);
    target.tvFgMeOrder = Utils.findRequiredViewAsType(source, R.id.tv_fg_me_order, "field 'tvFgMeOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fg_me_order, "field 'llFgMeOrder' and method 'onViewClicked'");
    target.llFgMeOrder = Utils.castView(view, R.id.ll_fg_me_order, "field 'llFgMeOrder'", LinearLayout.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svFgMe = Utils.findRequiredViewAsType(source, R.id.sv_fg_me, "field 'svFgMe'", ScrollView.class);
    target.llFgMe = Utils.findRequiredViewAsType(source, R.id.ll_fg_me, "field 'llFgMe'", LinearLayout.class);
  }

  /**
   * Must run at most once. The target reference is cleared first, so a second call fails the null
   * check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbFgMe = null;
    target.civFgMePhoto = null;
    target.tvFgMeName = null;
    target.ivFgMeAuthenticationCenter = null;
    target.tvFgMeAuthenticationCenter = null;
    target.llFgMeAuthenticationCenter = null;
    target.ivFgMeContactUs = null;
    target.tvFgMeContactUs = null;
    target.llFgMeContactUs = null;
    target.ivFgMeOrder = null;
    target.tvFgMeOrder = null;
    target.llFgMeOrder = null;
    target.svFgMe = null;
    target.llFgMe = null;

    // Removing the listeners drops their captured reference to the fragment, since each one holds
    // target in order to call onViewClicked.
    authenticationCenterClickView.setOnClickListener(null);
    authenticationCenterClickView = null;
    contactUsClickView.setOnClickListener(null);
    contactUsClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
  }
}
