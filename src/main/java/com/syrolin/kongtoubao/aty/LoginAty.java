/*
 * Signs the user in with a phone number and password. onViewClicked checks that both fields are
 * filled and that the phone passes RegexUtil.checkMobile, then calls login. login posts the
 * credentials as form fields with grant_type set to password. On success it saves the phone,
 * password and returned access token to GlobalPreference and replaces this screen with the main
 * one; SplashAty reads that token on later starts.
 */
package com.syrolin.kongtoubao.aty;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yan.base.BaseAty;
import com.yan.base.application.GlobalPreference;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.ConstantUrl;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.net.BaseStringCallBack;
import com.syrolin.kongtoubao.utils.RegexUtil;

/**
 * 登录：手机号 + 密码（OAuth password 模式）
 */
public class LoginAty extends BaseAty {
    @BindView(R.id.btb_login)
    BaseToolbar btbLogin;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_login;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbLogin, false);
        btbLogin.setTitleText(mResources.getString(R.string.login_title));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_login, R.id.tv_login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks run in order and stop at the first failure, so only one toast shows.
                if (Tools.isNull(etLoginUsername)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.input_user));
                    return;
                }
                if (Tools.isNull(etLoginPassword)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.input_password));
                    return;
                }
                // The trimmed phone is the only value checked against a pattern; the password only
                // has to be non-empty.
                if (RegexUtil.checkMobile(etLoginUsername.getText().toString().trim())) {
                    login();
                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.wrong_phone));
                }
                break;
            case R.id.tv_login_forget:
                Intent intent = new Intent(mAty, ForgetPasswordAty.class);
                // The current phone text, which may be empty, is passed to the reset screen under
                // Constants.PHONE.
                intent.putExtra(Constants.PHONE, etLoginUsername.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    private void login() {
        mProgressDialogManager.showSystemLoading(null);
        // The button is disabled while the request runs so repeated taps send no further logins.
        // Every callback path enables it again.
        btnLogin.setClickable(false);
        final String phone = etLoginUsername.getText().toString().trim();
        final String password = etLoginPassword.getText().toString().trim();
        OkGo.<String>post(ConstantUrl.BASE_URL + ConstantUrl.LOGIN)
                .params(Constants.USERNAME, phone)
                .params(Constants.PASSWORD, password)
                .params("grant_type", "password")
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String body) {
                        mProgressDialogManager.cancelSystemLoading();
                        btnLogin.setClickable(true);
                        // Reads the access token member of the JSON object body as a string.
                        String token = new JsonParser().parse(body).getAsJsonObject().get(Constants.ACCESS_TOKEN).getAsString();
                        GlobalPreference.getInstance().putString(Constants.PHONE, phone);
                        GlobalPreference.getInstance().putString(Constants.PASSWORD, password);
                        GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, token);
                        // The three puts are followed by one commit before moving on to the main
                        // screen.
                        GlobalPreference.getInstance().commit();
                        startActivity(new Intent(mAty, MainAty.class));
                        // Finishing removes the login screen, so pressing back on the main screen
                        // does not return here.
                        finish();
                    }

                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        mProgressDialogManager.cancelSystemLoading();
                        btnLogin.setClickable(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialogManager.cancelSystemLoading();
                        btnLogin.setClickable(true);
                    }
                });
    }
}
