/*
 * Binds and releases the two views of a NowOrderFg. The constructor looks up rv_order and
 * fl_order_root in the source view and stores them in the fragment's fields, failing if either is
 * missing. unbind nulls those fields and drops the target.
 */
package com.syrolin.kongtoubao.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrolin.kongtoubao.R;

public class NowOrderFg_ViewBinding implements Unbinder {
  private NowOrderFg target;

  @UiThread
  public NowOrderFg_ViewBinding(NowOrderFg target, View source) {
    this.target = target;

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.flOrderRoot = Utils.findRequiredViewAsType(source, R.id.fl_order_root, "field 'flOrderRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowOrderFg target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.flOrderRoot = null;
  }
}
