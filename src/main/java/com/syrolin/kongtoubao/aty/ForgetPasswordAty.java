/*
 * Resets a forgotten password in three server calls: it fetches an image captcha for a phone
 * number, posts that captcha to request an SMS code, then posts the phone, SMS code and new
 * password. onViewClicked checks the input for each step before any request runs: fields must be
 * non-empty per Tools.isNull, and the phone must pass RegexUtil.checkMobile. Each request makes
 * its trigger view unclickable and makes it clickable again in its callbacks, so repeat taps are
 * ignored while a call is pending. After the SMS request succeeds, the Handler counts mSecond down
 * once a second and keeps the get-code view unclickable until it reaches zero. finish removes the
 * text watcher and any pending countdown message.
 */
package com.syrolin.kongtoubao.aty;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yan.base.BaseAty;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.model.request.GetCodeReq;
import com.syrolin.kongtoubao.model.request.ResetReq;
import com.syrolin.kongtoubao.net.BaseStringCallBack;
import com.syrolin.kongtoubao.utils.RegexUtil;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.FORGOTPWD_CAPTCHA;
import static com.syrolin.kongtoubao.constants.ConstantUrl.FORGOTPWD_REST;
import static com.syrolin.kongtoubao.constants.ConstantUrl.FORGOTPWD_VERIFYCODE;

public class ForgetPasswordAty extends BaseAty {
    /**
     * The only message type the countdown Handler acts on; finish also uses it to drop pending
     * ticks.
     */
    private static final int MSG_COUNT_DOWN = 0x1;
    @BindView(R.id.btb_forget)
    BaseToolbar btbForget;
    @BindView(R.id.et_forget_username)
    EditText etForgetUsername;
    @BindView(R.id.ll_forget_username_del)
    LinearLayout llForgetUsernameDel;
    @BindView(R.id.et_forget_img_code)
    EditText etForgetImgCode;
    @BindView(R.id.iv_forget_img_code)
    ImageView ivForgetImgCode;
    @BindView(R.id.rl_forget_get_img_code)
    RelativeLayout rlForgetGetImgCode;
    @BindView(R.id.et_forget_msg_code)
    EditText etForgetMsgCode;
    @BindView(R.id.tv_forget_get_msg_code)
    TextView tvForgetGetMsgCode;
    @BindView(R.id.ll_forget_get_code)
    LinearLayout llForgetGetCode;
    @BindView(R.id.et_forget_password)
    EditText etForgetPassword;
    @BindView(R.id.iv_forget_password_eye)
    ImageView ivForgetPasswordEye;
    @BindView(R.id.ll_forget_password_eye)
    LinearLayout llForgetPasswordEye;
    @BindView(R.id.btn_forget_sure)
    Button btnForgetSure;
    @BindView(R.id.tv_forget_before_img_code)
    TextView tvForgetBeforeImgCode;
    /**
     * 显示密码初始值
     */
    private Boolean showPassword = false;
    /**
     * 用户名输入框的TextWatcher
     */
    private TextWatcher textWatcherUserName = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the clear button only while the username has text, so clearing the field
            // through that button hides the button again.
            if (editable.length() > 0) {
                llForgetUsernameDel.setVisibility(View.VISIBLE);
            } else {
                llForgetUsernameDel.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 倒计时的秒数
     */
    private int mSecond = 60;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_forget;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbForget, true);
        btbForget.setTitleText(mResources.getString(R.string.forget_password));
        //设置事件
        btbForget.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int type) {
                // The left toolbar action behaves exactly like the system back key.
                onBackPressed();
            }

            @Override
            public void clickRight(int type) {

            }
        });
        //给用户名输入框设置TextWatcher
        etForgetUsername.addTextChangedListener(textWatcherUserName);
    }

    @OnClick({R.id.ll_forget_username_del, R.id.rl_forget_get_img_code, R.id.ll_forget_get_code, R.id.ll_forget_password_eye, R.id.btn_forget_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_forget_username_del:
                // Clearing fires the username TextWatcher with an empty Editable, which hides this
                // clear button.
                if (!Tools.isNull(etForgetUsername)) {
                    etForgetUsername.getText().clear();
                }
                break;
            case R.id.rl_forget_get_img_code:
                // A captcha is only requested for a non-empty username that passes the mobile
                // check; otherwise a toast explains the failure and no request is sent.
                if (Tools.isNull(etForgetUsername)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.input_user));
                    return;
                }
                String tel = etForgetUsername.getText().toString();
                if (RegexUtil.checkMobile(tel)) {
                    hidePan();
                    getImgCode(tel);
                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.wrong_phone));
                }
                break;
            case R.id.ll_forget_get_code:
                // Only the captcha field is checked here; the phone sent is whatever the username
                // field holds after trimming.
                if (Tools.isNull(etForgetImgCode)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.forget_img_code));
                    return;
                }
                sendCodeRegister();
                break;
            case R.id.ll_forget_password_eye:
                // Flips the visibility flag on each tap: the first tap turns false into true and
                // shows the password as plain text with the open-eye icon.
                showPassword = !showPassword;
                if (showPassword) {
                    etForgetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the caret after the last character so it stays at the end after the
                    // transformation method changes.
                    etForgetPassword.setSelection(etForgetPassword.getText().toString().length());
                    ivForgetPasswordEye.setImageResource(R.drawable.icon_login_eye_open);
                } else {
                    etForgetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etForgetPassword.setSelection(etForgetPassword.getText().toString().length());
                    ivForgetPasswordEye.setImageResource(R.drawable.icon_login_eye_close);
                }
                break;
            case R.id.btn_forget_sure:
                // Checks run in order (username, SMS code, password, then phone format), and the
                // first failure shows its toast and stops.
                if (Tools.isNull(etForgetUsername)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.input_user));
                    return;
                }
                if (Tools.isNull(etForgetMsgCode)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.forget_code));
                    return;
                }
                if (Tools.isNull(etForgetPassword)) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.input_password));
                    return;
                }
                if (RegexUtil.checkMobile(etForgetUsername.getText().toString().trim())) {
                    hidePan();
                    doReset();
                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.wrong_phone));
                }
                break;
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void finish() {
        // Removing queued MSG_COUNT_DOWN messages stops countdown ticks from updating views after
        // the screen has finished.
        super.finish();
        etForgetUsername.removeTextChangedListener(textWatcherUserName);
        handler.removeMessages(MSG_COUNT_DOWN);
    }

    @Override
    public void initData() {
        // Pre-fills the username from the Constants.PHONE extra when one is present and not empty,
        // with the caret placed at the end.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String phone = getIntent().getExtras().getString(Constants.PHONE);
            if (!Tools.isNull(phone)) {
                etForgetUsername.setText(phone);
                etForgetUsername.setSelection(etForgetUsername.getText().toString().length());
            }
        }
    }

    /**
     * 获取验证码的图片
     *
     * @param phone 手机号
     */
    private void getImgCode(String phone) {
        // Blocks further captcha taps until the request calls back with success or an error.
        rlForgetGetImgCode.setClickable(false);
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        OkGo.<Bitmap>get(BASE_URL + FORGOTPWD_CAPTCHA)
                .params(params)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // Skips all view updates once the activity is finishing; the captcha area
                        // then stays unclickable.
                        if (mAty.isFinishing()) {
                            return;
                        }
                        rlForgetGetImgCode.setClickable(true);
                        // The placeholder text is hidden once the first captcha image arrives.
                        tvForgetBeforeImgCode.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions();
                        // Turns off Glide's memory and disk caches so each new captcha bitmap is
                        // drawn instead of a cached earlier one.
                        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(mAty).load(response.body()).apply(options).into(ivForgetImgCode);
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        // Makes the captcha area clickable again so the user can retry after a
                        // failed fetch.
                        rlForgetGetImgCode.setClickable(true);
                        super.onError(response);
                    }
                });
    }

    /**
     * 发送短信获取短信的验证码
     */
    private void sendCodeRegister() {
        // Shows a loading dialog and blocks the get-code view; both are undone in every callback
        // below, except that success leaves the view blocked for the countdown.
        mProgressDialogManager.showSystemLoading(null);
        llForgetGetCode.setClickable(false);
        GetCodeReq req = new GetCodeReq();
        // The request body is the trimmed captcha and phone, serialized to JSON with Gson.
        req.setCaptcha(etForgetImgCode.getText().toString().trim());
        req.setPhone(etForgetUsername.getText().toString().trim());
        OkGo.<String>post(BASE_URL + FORGOTPWD_VERIFYCODE)
                .upJson(new Gson().toJson(req))
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String s) {
                        mProgressDialogManager.cancelSystemLoading();
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.forget_msg_send));
                        //开启倒计时
                        Message msg = handler.obtainMessage(MSG_COUNT_DOWN);
                        handler.sendMessageDelayed(msg, 1000);
                    }

                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        // Makes the get-code view clickable again so the user can retry when the
                        // server rejects the request.
                        llForgetGetCode.setClickable(true);
                        mProgressDialogManager.cancelSystemLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialogManager.cancelSystemLoading();
                        // Also makes the view clickable again after a transport error, once the
                        // superclass has handled the error.
                        llForgetGetCode.setClickable(true);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements mSecond and shows it: starting from 60, ticks show 59s, 58s and
            // so on, and each one schedules the next after one second.
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    mSecond--;
                    tvForgetGetMsgCode.setText(mSecond + "s");
                    // When mSecond reaches 0, the "0s" text is replaced at once by the original
                    // label, the view becomes clickable, and the counter goes back to 60 for the
                    // next request.
                    if (mSecond < 1) {
                        tvForgetGetMsgCode.setText(mResources.getString(R.string.forget_get_msg_code));
                        llForgetGetCode.setClickable(true);
                        mSecond = 60;
                    } else {
                        Message msgNext = handler.obtainMessage(MSG_COUNT_DOWN);
                        handler.sendMessageDelayed(msgNext, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 重置密码
     */
    private void doReset() {
        // Shows a loading dialog and blocks the confirm button until a callback restores it.
        mProgressDialogManager.showSystemLoading(null);
        btnForgetSure.setClickable(false);
        ResetReq req = new ResetReq();
        // The SMS code, phone and password are all trimmed before they are sent as JSON.
        req.setCode(etForgetMsgCode.getText().toString().trim());
        req.setPhone(etForgetUsername.getText().toString().trim());
        req.setPassword(etForgetPassword.getText().toString().trim());
        OkGo.<String>post(BASE_URL + FORGOTPWD_REST)
                .upJson(new Gson().toJson(req))
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String s) {
                        btnForgetSure.setClickable(true);
                        mProgressDialogManager.cancelSystemLoading();
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.forget_rest_success));
                        // Closes the screen after a successful reset; finish also cancels any
                        // pending countdown.
                        finish();
                    }

                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        // Makes the confirm button clickable again so the user can correct the
                        // input and resubmit.
                        btnForgetSure.setClickable(true);
                        mProgressDialogManager.cancelSystemLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialogManager.cancelSystemLoading();
                        // Clears the loading dialog and makes the confirm button clickable again
                        // after a transport error.
                        btnForgetSure.setClickable(true);
                    }
                });
    }
}
