/*
 * Template activity that every screen extends. onCreate fills the shared helpers, registers the
 * activity with AppManager, sets the layout, binds views and then calls initView followed by
 * initData. onDestroy undoes the registration. The back key either finishes this screen or, when
 * needCatchKeycodeBack is set, finishes every tracked activity.
 */
package com.yan.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yan.base.application.AppManager;
import com.yan.base.manager.ProgressDialogManager;
import com.yan.base.manager.SnackBarAndToastManager;
import com.yan.base.toolbar.BaseToolbar;

import butterknife.ButterKnife;

public abstract class BaseAty extends AppCompatActivity {
    /**
     * Handy references to the activity and its helpers, filled at the start of onCreate before any
     * subclass hook runs.
     */
    protected BaseAty mAty;
    protected Resources mResources;
    protected LayoutInflater mLayoutInflater;
    protected SnackBarAndToastManager mSnackBarAndToastManager;
    protected ProgressDialogManager mProgressDialogManager;
    // 为 true 时返回键退出 APP，而不只是关闭当前界面
    protected boolean needCatchKeycodeBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAty = this;
        mResources = getResources();
        mLayoutInflater = getLayoutInflater();
        mSnackBarAndToastManager = new SnackBarAndToastManager(this);
        mProgressDialogManager = new ProgressDialogManager(this);
        // Registered before the layout is set, so AppManager can close this screen even while it
        // is still initializing.
        AppManager.getAppManager().addActivity(this);
        // The subclass must return a valid layout id. This call runs before ButterKnife so the
        // bound views exist.
        setContentView(setContentLayout());
        // Binding after setContentView is required, since binding earlier would find no views.
        ButterKnife.bind(this);
        // initView runs before initData, so data loading can rely on views already set up.
        initView();
        initData();
    }

    protected abstract int setContentLayout();

    protected abstract void initView();

    public abstract void initData();

    /**
     * showBack 为 true 时左边显示返回箭头
     */
    public void setBaseToolbar(BaseToolbar baseToolbar, boolean showBack) {
        if (showBack) {
            baseToolbar.showBackArrow();
        }
    }

    /**
     * 标题栏在各个 Fragment 里
     */
    public void setBaseToolbarInFragment() {
    }

    /**
     * 收起软键盘
     */
    protected void hidePan() {
        // With no focused view there is no window token, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public LayoutInflater getmLayoutInflater() {
        return mLayoutInflater;
    }

    public ProgressDialogManager getmProgressDialogManager() {
        return mProgressDialogManager;
    }

    public SnackBarAndToastManager getmSnackBarAndToastManager() {
        return mSnackBarAndToastManager;
    }

    @Override
    public void onBackPressed() {
        if (needCatchKeycodeBack) {
            // AppExit finishes every activity AppManager tracks, not just this one.
            AppManager.getAppManager().AppExit(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared loading dialog is dismissed before destruction so it does not outlive its
        // window.
        mProgressDialogManager.cancelSystemLoading();
        // Unregistered here. After finishAllActivity has already popped this activity, the remove
        // is a no-op.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
