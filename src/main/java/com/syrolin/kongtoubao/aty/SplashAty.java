/*
 * Shows the app version, then after 1.5 seconds opens the main screen if an access token is
 * stored, or the login screen if not, and closes itself.
 */
package com.syrolin.kongtoubao.aty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.yan.base.BaseAty;
import com.yan.base.application.GlobalPreference;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.Constants;

/**
 * 启动页：显示版本号，没有登录过进入登录页，否则进入首页
 */
public class SplashAty extends BaseAty {
    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private static final long SPLASH_DELAY = 1500;
    @BindView(R.id.tv_splash_version)
    TextView tvSplashVersion;
    @BindView(R.id.btb_status_bar_full)
    BaseToolbar btbStatusBarFull;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_splash;
    }

    @Override
    protected void initView() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvSplashVersion.setText(String.format(mResources.getString(R.string.splash_version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            tvSplashVersion.setText("");
        }
    }

    @Override
    public void initData() {
        // The Handler is created on the UI thread, so the delayed check and navigation run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The token is read when the delay ends, not when the screen is created.
                boolean loggedIn = !Tools.isNull(GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN));
                startActivity(new Intent(mAty, loggedIn ? MainAty.class : LoginAty.class));
                // Finishing keeps back on the next screen from returning here.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
