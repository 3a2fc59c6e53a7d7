/*
 * Connects MainAty's two view fields to views in its layout and later clears them. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType fails if
 * an id is missing or has the wrong type. unbind can succeed only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.syrolin.kongtoubao.R;

public class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  @UiThread
  public MainAty_ViewBinding(MainAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    target.bnbMainBottom = Utils.findRequiredViewAsType(source, R.id.bnb_main_bottom, "field 'bnbMainBottom'", BottomNavigationBar.class);
    target.vpMainBottom = Utils.findRequiredViewAsType(source, R.id.vp_main_bottom, "field 'vpMainBottom'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnbMainBottom = null;
    target.vpMainBottom = null;
  }
}
