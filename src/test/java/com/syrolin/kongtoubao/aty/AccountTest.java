/*
 * Tests the account screens end to end against the local backend: the splash screen's routing by
 * stored token, login and its input checks, password reset with image and SMS codes, the main
 * screen's tabs, refused permissions, update offers and logout. Outcomes are read from toasts,
 * dialogs, started intents and stored preferences. Most tests store a login first so that the main
 * screen's requests succeed.
 */
package com.syrolin.kongtoubao.aty;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.syrolin.kongtoubao.AppTestBase;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.Constants;
import com.yan.base.application.GlobalPreference;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.dialog.BaseThreeMoreBtnDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * openMain grants these permissions up front; without them the main screen asks for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Activity splashAndFollow() {
        SplashAty splash = open(SplashAty.class, null);
        assertEquals("版本 1.0.00", text(splash, R.id.tv_splash_version));
        // Moves the looper clock two seconds so the splash screen's delayed step runs, after which
        // the splash must be finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    private MainAty openMain(boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            // Without the grant, MainAty starts the permission request screen instead, as
            // deniedPermissionsLeaveTheApp shows.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        return open(MainAty.class, null);
    }

    @Test
    public void startWithoutTokenLogsInAndOpensMain() {
        Activity login = splashAndFollow();
        assertTrue(login instanceof LoginAty);
        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        // The login answer arrives on another thread, so the test waits for the screen to finish
        // instead of checking at once.
        idleUntil("login", login::isFinishing);
        assertEquals(PHONE, GlobalPreference.getInstance().getString(Constants.PHONE));
        assertEquals(PASSWORD, GlobalPreference.getInstance().getString(Constants.PASSWORD));
        assertFalse(GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN).isEmpty());
        // Only the started intent is checked here; the main screen itself is not opened.
        assertEquals(MainAty.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithTokenOpensMain() throws Exception {
        storeLogin();
        assertTrue(splashAndFollow() instanceof MainAty);
    }

    @Test
    public void startWithALoginTheServerForgotEndsOnOneLoginScreen() {
        // The backend never issued this token, so the main screen's requests are refused as an
        // expired login.
        GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, "forgotten");
        GlobalPreference.getInstance().commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity main = splashAndFollow();
        // One toast comes from each tab's refused request, and the checks below make sure both
        // refusals together started only one login screen.
        idleUntil("both tabs' answers", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录已过期，请重新登录", latestToast());
        assertEquals("", GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN));
        assertTrue(main.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The previous call consumed the login intent, so null here means no second login screen
        // was started.
        assertNull("a second login screen", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginRefusesBadInputAndShowsTheServersMessage() {
        LoginAty login = open(LoginAty.class, null);
        // The checks run in this order: empty phone, empty password, phone format (12800138000 is
        // refused), then the server's answer for a wrong password.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", latestToast());
        type(login, R.id.et_login_username, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", latestToast());
        type(login, R.id.et_login_username, "12800138000");
        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", latestToast());
        type(login, R.id.et_login_username, PHONE);
        click(login, R.id.btn_login);
        idleUntilToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login stores no token.
        assertEquals("", GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN));
    }

    @Test
    public void forgottenPasswordResetsItAndTheNewOneLogsIn() {
        LoginAty login = open(LoginAty.class, null);
        type(login, R.id.et_login_username, PHONE);
        click(login, R.id.tv_login_forget);
        Activity forget = follow(login);
        // The phone typed on the login screen is carried over.
        assertEquals(PHONE, text(forget, R.id.et_forget_username));

        click(forget, R.id.ll_forget_get_code);
        assertEquals("请输入图形验证码", latestToast());
        click(forget, R.id.rl_forget_get_img_code);
        // Tapping the image area loads a captcha, and its placeholder hides once the image
        // arrives; only then is the code read from the backend.
        idleUntil("captcha", () -> forget.findViewById(R.id.tv_forget_before_img_code).getVisibility() == View.GONE);
        type(forget, R.id.et_forget_img_code, server.captchaOf(PHONE));
        click(forget, R.id.ll_forget_get_code);
        idleUntilToast("验证码已发送，请注意查收");
        assertFalse("a tap during the countdown sends again", forget.findViewById(R.id.ll_forget_get_code).isClickable());

        // Picks a code that is surely wrong: 000000, or 111111 when 000000 is the real code.
        type(forget, R.id.et_forget_msg_code, "000000".equals(server.smsCodeOf(PHONE)) ? "111111" : "000000");
        type(forget, R.id.et_forget_password, "new456");
        click(forget, R.id.btn_forget_sure);
        idleUntilToast("短信验证码错误");
        type(forget, R.id.et_forget_msg_code, server.smsCodeOf(PHONE));
        click(forget, R.id.btn_forget_sure);
        idleUntilToast("密码重置成功，请重新登录");
        // The reset screen closes itself, which returns to the login screen that is still open.
        assertTrue(forget.isFinishing());

        // The login screen still holds the phone typed at the start, so only the new password is
        // entered.
        type(login, R.id.et_login_password, "new456");
        click(login, R.id.btn_login);
        idleUntil("login with the new password", login::isFinishing);
    }

    @Test
    public void mainTabsSwitchThePager() throws Exception {
        storeLogin();
        MainAty main = openMain(true);
        ViewPager pager = main.findViewById(R.id.vp_main_bottom);
        BottomNavigationBar bar = main.findViewById(R.id.bnb_main_bottom);
        // Checks the link both ways: the bar moves the pager, and the pager moves the bar.
        bar.selectTab(1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, bar.getCurrentSelectedPosition());
    }

    @Test
    public void deniedPermissionsLeaveTheApp() throws Exception {
        storeLogin();
        MainAty main = openMain(false);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission is refused.
        java.util.Arrays.fill(denied, -1);
        permissionActivity.onRequestPermissionsResult(1, PERMISSIONS, denied);
        Dialog dialog = idleUntilDialog("需要以下权限才能继续使用");
        // The refusal dialog's only button leaves the app, which finishes the main screen.
        dialog.findViewById(com.yan.base.R.id.btn_base_dialog_single).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedUntilSkippedAndUpdateDownloadsTheApk() throws Exception {
        storeLogin();
        server.publishVersion("1.0.01", false, "新功能");
        openMain(true);
        Dialog dialog = idleUntilDialog("新功能");
        ViewGroup buttons = dialog.findViewById(com.yan.base.R.id.ll_base_dialog_btns);
        assertEquals(3, buttons.getChildCount());
        // The middle one of the three buttons records a skip under the version name, as the stored
        // boolean shows.
        buttons.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(GlobalPreference.getInstance().getBoolean("1.0.01"));

        ShadowDialog.reset();
        openMain(true);
        // An absent dialog can't be waited for, so the version answer gets 300 ms of real time and
        // then the looper runs once.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof BaseThreeMoreBtnDialog));

        server.publishVersion("1.0.02", true, "必须更新");
        // A forced version shows a single-button dialog, and its button leads to the installer
        // intent checked below.
        MainAty main = openMain(true);
        dialog = idleUntilDialog("必须更新");
        dialog.findViewById(com.yan.base.R.id.btn_base_dialog_single).performClick();
        shadowOf(getMainLooper()).idle();
        idleUntil("installer", () -> {
            // peek leaves the intent queued so getNextStartedActivity below can take it.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("kongtoubao-1.0.02.apk"));

        Application app = RuntimeEnvironment.getApplication(); // once 1.0.02 is installed, it is not offered again
        // With the installed version equal to the published one, no single-button update dialog
        // may appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.02";
        ShadowDialog.reset();
        openMain(true);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof BaseSingleBtnDialog));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLoginScreen() throws Exception {
        storeLogin();
        MainAty main = openMain(true);
        // The toolbar's right text on fragment 1 is what starts logout.
        View me = main.getSupportFragmentManager().getFragments().get(1).getView();
        me.findViewById(com.yan.base.R.id.tv_base_toolbar_right).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = idleUntilDialog("确定要退出登录吗？");
        dialog.findViewById(com.yan.base.R.id.btn_base_dialog_right).performClick();
        shadowOf(getMainLooper()).idle();
        // Logout clears both the token and the phone before opening the login screen.
        assertEquals("", GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN));
        assertEquals("", GlobalPreference.getInstance().getString(Constants.PHONE));
        assertTrue(main.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
