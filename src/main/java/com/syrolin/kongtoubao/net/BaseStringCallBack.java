/*
 * Base OkGo string callback shared by requests. Subclasses implement only realSuccess; error
 * toasts and the session-expiry path live here. The 401 path reads and clears the same
 * GlobalPreference keys that the login state is stored under, then rebuilds the screen stack with
 * only the login page.
 */
package com.syrolin.kongtoubao.net;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.aty.LoginAty;
import com.syrolin.kongtoubao.constants.Constants;
import com.yan.base.BaseAty;
import com.yan.base.application.AppManager;
import com.yan.base.application.GlobalPreference;
import com.yan.base.manager.SnackBarAndToastManager;
import com.yan.base.uitls.Tools;

/**
 * 2xx 的返回交给 realSuccess，其它返回交给 successDataWrong（提示服务端的 message；401 登录过期时像退出登录一样清掉登录并打开登录页），
 * 请求失败交给 onError（提示网络错误）
 */
public abstract class BaseStringCallBack extends StringCallback {
    /**
     * Used for resources and to launch the login screen.
     */
    private final BaseAty mAty;
    private final SnackBarAndToastManager mSnackBarAndToastManager;

    public BaseStringCallBack(BaseAty aty, SnackBarAndToastManager snackBarAndToastManager) {
        mAty = aty;
        mSnackBarAndToastManager = snackBarAndToastManager;
    }

    /**
     * Receives the raw body of a 2xx response, such as 200 or 204. Parsing is left to the
     * subclass.
     */
    protected abstract void realSuccess(String body);

    @Override
    public void onSuccess(Response<String> response) {
        // Example: 204 goes to realSuccess, while 302, 404 or 500 go to successDataWrong even
        // though OkGo reported success.
        if (response.code() >= 200 && response.code() < 300) {
            realSuccess(response.body());
        } else {
            successDataWrong(response);
        }
    }

    protected void successDataWrong(Response<String> response) {
        String message = null;
        try {
            // A non-JSON body, a JSON array, or a "message" that is not a primitive all throw a
            // RuntimeException subtype. Each of these falls back to the generic text.
            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
            message = json.has("message") ? json.get("message").getAsString() : null;
        } catch (RuntimeException e) {
            // 不是 JSON 的返回
        }
        // The toast appears for every non-2xx response, including a 401 that goes on to log out.
        mSnackBarAndToastManager.showToast(message != null ? message : mAty.getResources().getString(R.string.server_error));
        // 同时到达的几个 401 只有第一个还能看到保存的登录，只打开一个登录页
        if (response.code() == 401 && !Tools.isNull(GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN))) {
            // All three keys are blanked and committed before any activity is closed, so the login
            // page opens with no saved credentials.
            GlobalPreference.getInstance().putString(Constants.PHONE, "");
            GlobalPreference.getInstance().putString(Constants.PASSWORD, "");
            GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, "");
            GlobalPreference.getInstance().commit();
            // Every activity tracked by AppManager is finished, including mAty.
            AppManager.getAppManager().finishAllActivity();
            // Started after the stack is cleared, so the login page is the only screen left.
            mAty.startActivity(new Intent(mAty, LoginAty.class));
        }
    }

    @Override
    public void onError(Response<String> response) {
        // Network failures only show a toast and never touch the stored login.
        mSnackBarAndToastManager.showToast(mAty.getResources().getString(R.string.net_error));
    }
}
