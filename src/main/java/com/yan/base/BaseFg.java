/*
 * Template fragment that mirrors BaseAty. onAttach stores the host activity and resources, and
 * onCreateView inflates the subclass layout, binds views, then calls initView and initData in that
 * order.
 */
package com.yan.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yan.base.toolbar.BaseToolbar;

import butterknife.ButterKnife;

public abstract class BaseFg extends Fragment {
    protected BaseAty mAty;
    protected Resources mResources;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseAty, otherwise this cast throws ClassCastException.
        mAty = (BaseAty) getActivity();
        mResources = context.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(setContentLayout(), container, false);
        // Binding targets the inflated view, since the fragment has no content view of its own.
        ButterKnife.bind(this, view);
        // initView gets the root view and runs before initData.
        initView(view);
        initData();
        return view;
    }

    public abstract int setContentLayout();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * showBack 为 true 时左边显示返回箭头
     */
    public void setBaseToolbar(BaseToolbar baseToolbar, boolean showBack) {
        if (showBack) {
            baseToolbar.showBackArrow();
        }
    }
}
