/*
 * Binds the toolbar, tab strip and pager of OrderCenterAty to their ids, searching the window's
 * decor view when no root is given. unbind clears the three fields and the stored target, and a
 * second unbind throws because the target is already null.
 */
package com.syrolin.kongtoubao.aty.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class OrderCenterAty_ViewBinding implements Unbinder {
  private OrderCenterAty target;

  @UiThread public OrderCenterAty_ViewBinding(OrderCenterAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public OrderCenterAty_ViewBinding(OrderCenterAty target, View source) {
    this.target = target;

    // These are required lookups: a layout missing any of these ids fails here at bind time, with
    // the quoted field name in the message.
    target.btbOrderCenter = Utils.findRequiredViewAsType(source, R.id.btb_order_center, "field 'btbOrderCenter'", BaseToolbar.class);
    target.tbOrderCenter = Utils.findRequiredViewAsType(source, R.id.tb_order_center, "field 'tbOrderCenter'", TabLayout.class);
    target.vpOrderCenter = Utils.findRequiredViewAsType(source, R.id.vp_order_center, "field 'vpOrderCenter'", ViewPager.class);
  }

  @Override @CallSuper public void unbind() {
    OrderCenterAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbOrderCenter = null;
    target.tbOrderCenter = null;
    target.vpOrderCenter = null;
  }
}
