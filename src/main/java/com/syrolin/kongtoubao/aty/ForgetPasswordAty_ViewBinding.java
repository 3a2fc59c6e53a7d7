/*
 * Connects ForgetPasswordAty's fields to views looked up by id, routes clicks on five of them to
 * onViewClicked, and undoes both in unbind. The one-argument constructor binds against the
 * activity window's decor view. The two-argument constructor looks up each required view under
 * source and casts it to the field's type. For clickable views it also keeps the view in a private
 * field, so unbind can detach its listener. unbind may run only once: it sets target to null
 * first, and a second call throws IllegalStateException.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class ForgetPasswordAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private ForgetPasswordAty target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewLlForgetUsernameDel;

  private View viewRlForgetGetImgCode;

  private View viewLlForgetGetCode;

  private View viewLlForgetPasswordEye;

  private View viewBtnForgetSure;

  @UiThread
  public ForgetPasswordAty_ViewBinding(ForgetPasswordAty target) {
    // Uses the decor view as the lookup root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordAty_ViewBinding(final ForgetPasswordAty target, View source) {
    this.target = target;

    View view;
    target.btbForget = Utils.findRequiredViewAsType(source, R.id.btb_forget, "field 'btbForget'", BaseToolbar.class);
    target.etForgetUsername = Utils.findRequiredViewAsType(source, R.id.et_forget_username, "field 'etForgetUsername'", EditText.class);
    // The description string names the field and the click method, and it appears in the error
    // raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_forget_username_del, "field 'llForgetUsernameDel' and method 'onViewClicked'");
    target.llForgetUsernameDel = Utils.castView(view, R.id.ll_forget_username_del, "field 'llForgetUsernameDel'", LinearLayout.class);
    viewLlForgetUsernameDel = view;
    // The debouncing listener filters rapid repeat taps, then passes the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etForgetImgCode = Utils.findRequiredViewAsType(source, R.id.et_forget_img_code, "field 'etForgetImgCode'", EditText.class);
    target.ivForgetImgCode = Utils.findRequiredViewAsType(source, R.id.iv_forget_img_code, "field 'ivForgetImgCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_forget_get_img_code, "field 'rlForgetGetImgCode' and method 'onViewClicked'");
    target.rlForgetGetImgCode = Utils.castView(view, R.id.rl_forget_get_img_code, "field 'rlForgetGetImgCode'", RelativeLayout.class);
    viewRlForgetGetImgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etForgetMsgCode = Utils.findRequiredViewAsType(source, R.id.et_forget_msg_code, "field 'etForgetMsgCode'", EditText.class);
    target.tvForgetGetMsgCode = Utils.findRequiredViewAsType(source, R.id.tv_forget_get_msg_code, "field 'tvForgetGetMsgCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_forget_get_code, "field 'llForgetGetCode' and method 'onViewClicked'");
    target.llForgetGetCode = Utils.castView(view, R.id.ll_forget_get_code, "field 'llForgetGetCode'", LinearLayout.class);
    viewLlForgetGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", EditText.class);
    target.ivForgetPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_forget_password_eye, "field 'ivForgetPasswordEye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_forget_password_eye, "field 'llForgetPasswordEye' and method 'onViewClicked'");
    target.llForgetPasswordEye = Utils.castView(view, R.id.ll_forget_password_eye, "field 'llForgetPasswordEye'", LinearLayout.class);
    viewLlForgetPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_sure, "field 'btnForgetSure' and method 'onViewClicked'");
    target.btnForgetSure = Utils.castView(view, R.id.btn_forget_sure, "field 'btnForgetSure'", Button.class);
    viewBtnForgetSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Looked up last; it needs no click listener because it is only hidden after a captcha loads.
    target.tvForgetBeforeImgCode = Utils.findRequiredViewAsType(source, R.id.tv_forget_before_img_code, "field 'tvForgetBeforeImgCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordAty target = this.target;
    // Guards against a second unbind, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding references to its views after
    // unbinding.
    target.btbForget = null;
    target.etForgetUsername = null;
    target.llForgetUsernameDel = null;
    target.etForgetImgCode = null;
    target.ivForgetImgCode = null;
    target.rlForgetGetImgCode = null;
    target.etForgetMsgCode = null;
    target.tvForgetGetMsgCode = null;
    target.llForgetGetCode = null;
    target.etForgetPassword = null;
    target.ivForgetPasswordEye = null;
    target.llForgetPasswordEye = null;
    target.btnForgetSure = null;
    target.tvForgetBeforeImgCode = null;

    // Detaching each listener drops the reference that the anonymous listener holds back to the
    // activity.
    viewLlForgetUsernameDel.setOnClickListener(null);
    viewLlForgetUsernameDel = null;
    viewRlForgetGetImgCode.setOnClickListener(null);
    viewRlForgetGetImgCode = null;
    viewLlForgetGetCode.setOnClickListener(null);
    viewLlForgetGetCode = null;
    viewLlForgetPasswordEye.setOnClickListener(null);
    viewLlForgetPasswordEye = null;
    viewBtnForgetSure.setOnClickListener(null);
    viewBtnForgetSure = null;
  }
}
