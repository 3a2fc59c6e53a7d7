/*
 * Finds the splash screen's version text and toolbar under a root view and stores them in the
 * fields of SplashAty. Without a root argument, the search starts at the activity window's decor
 * view. Each lookup fails if the id is missing or the view has another type. Unbind clears both
 * fields and can run only once.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class SplashAty_ViewBinding implements Unbinder {
  private SplashAty target;

  @UiThread
  public SplashAty_ViewBinding(SplashAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAty_ViewBinding(SplashAty target, View source) {
    this.target = target;

    target.tvSplashVersion = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'tvSplashVersion'", TextView.class);
    target.btbStatusBarFull = Utils.findRequiredViewAsType(source, R.id.btb_status_bar_full, "field 'btbStatusBarFull'", BaseToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAty target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSplashVersion = null;
    target.btbStatusBarFull = null;
  }
}
