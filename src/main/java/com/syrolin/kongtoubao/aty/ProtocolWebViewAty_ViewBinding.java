/*
 * Connects ProtocolWebViewAty to its layout by finding and casting the toolbar and the WebView
 * into its fields. It sets no click listeners, and unbind only nulls those two fields, throwing on
 * a second call.
 */
package com.syrolin.kongtoubao.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class ProtocolWebViewAty_ViewBinding implements Unbinder {
  private ProtocolWebViewAty target;

  @UiThread
  public ProtocolWebViewAty_ViewBinding(ProtocolWebViewAty target) {
    // The decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolWebViewAty_ViewBinding(ProtocolWebViewAty target, View source) {
    this.target = target;

    target.btbProtocolWebView = Utils.findRequiredViewAsType(source, R.id.btb_protocol_web_view, "field 'btbProtocolWebView'", BaseToolbar.class);
    target.wvProtocol = Utils.findRequiredViewAsType(source, R.id.wv_protocol, "field 'wvProtocol'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolWebViewAty target = this.target;
    // A second unbind throws because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btbProtocolWebView = null;
    target.wvProtocol = null;
  }
}
