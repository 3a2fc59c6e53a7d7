/*
 * Shows the four verification items and how many are done, and sends the user to each item's
 * screen. loadStatus fetches the verify status into verifyStatus and redraws the labels and the
 * progress text. It runs at start, after any screen started with REQUEST_AUTHENTICATION returns,
 * and after an Alipay account is submitted. Clicks need verifyStatus because the bank card choice
 * depends on it. The Alipay item uses an input dialog and submitAlipayAccount rather than its own
 * screen.
 */
package com.syrolin.kongtoubao.aty;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yan.base.BaseAty;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.HomeRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import java.util.HashMap;

import static com.syrolin.kongtoubao.constants.ConstantUrl.ACCOUNT_CREDIT_VERIFYSTATUS;
import static com.syrolin.kongtoubao.constants.ConstantUrl.ALIPAY_ACCOUNT_SUBMIT;
import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;

/**
 * 认证中心：身份证、银行卡、运营商、支付宝四项认证的状态与入口
 */
public class AuthenticationAty extends BaseAty {
    /**
     * One request code serves all item screens; onActivityResult reloads the status on it whatever
     * the result code.
     */
    private static final int REQUEST_AUTHENTICATION = 1;
    @BindView(R.id.btb_authentication_progress)
    BaseToolbar btbAuthenticationProgress;
    @BindView(R.id.tv_authentication_progress)
    TextView tvAuthenticationProgress;
    @BindView(R.id.tv_authentication_notice)
    TextView tvAuthenticationNotice;
    @BindView(R.id.tv_authentication_id_card)
    TextView tvAuthenticationIdCard;
    @BindView(R.id.ll_authentication_id_card)
    LinearLayout llAuthenticationIdCard;
    @BindView(R.id.tv_authentication_bank_card)
    TextView tvAuthenticationBankCard;
    @BindView(R.id.ll_authentication_bank_card)
    LinearLayout llAuthenticationBankCard;
    @BindView(R.id.tv_authentication_yunying)
    TextView tvAuthenticationYunying;
    @BindView(R.id.ll_authentication_yunying)
    LinearLayout llAuthenticationYunying;
    @BindView(R.id.tv_authentication_zhifubao)
    TextView tvAuthenticationZhifubao;
    @BindView(R.id.ll_authentication_zhifubao)
    LinearLayout llAuthenticationZhifubao;

    /**
     * Null until the first successful loadStatus, and replaced on each later success.
     */
    HomeRes.VerifyStatusBean verifyStatus;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_authentication;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbAuthenticationProgress, true);
        btbAuthenticationProgress.setTitleText(mResources.getString(R.string.aty_authentication_progress_title));
        btbAuthenticationProgress.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int tag) {
                onBackPressed();
            }

            @Override
            public void clickRight(int tag) {

            }
        });
    }

    @Override
    public void initData() {
        loadStatus();
    }

    @OnClick({R.id.ll_authentication_id_card, R.id.ll_authentication_bank_card, R.id.ll_authentication_yunying, R.id.ll_authentication_zhifubao})
    public void onViewClicked(View view) {
        // Before the status has loaded, or when every load has failed, no item opens and a server
        // error toast is shown instead.
        if (verifyStatus == null) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_authentication_id_card:
                startActivityForResult(new Intent(mAty, IDCardAuthenticationAty.class), REQUEST_AUTHENTICATION);
                break;
            case R.id.ll_authentication_bank_card:
                // A bound bank card opens the bound-card screen; otherwise the add-card screen
                // opens.
                Class<?> bankAty = verifyStatus.isBankCardStatus() ? BankBoundAuthenticationAty.class : BankAddAuthenticationAty.class;
                startActivityForResult(new Intent(mAty, bankAty), REQUEST_AUTHENTICATION);
                break;
            case R.id.ll_authentication_yunying:
                startActivityForResult(new Intent(mAty, BQSAuthenticationAty.class), REQUEST_AUTHENTICATION);
                break;
            case R.id.ll_authentication_zhifubao:
                View inputView = mLayoutInflater.inflate(R.layout.dialog_input, null);
                final EditText etDialogInput = inputView.findViewById(R.id.et_dialog_input);
                // The positive button gets a null listener here and its real one after show(),
                // because getButton only returns the button once the dialog is shown. A listener
                // set that way does not dismiss the dialog by itself, so empty input can keep it
                // open.
                final AlertDialog dialog = new AlertDialog.Builder(mAty)
                        .setTitle(mResources.getString(R.string.aty_authentication_zhifubao_hint))
                        .setView(inputView)
                        .setNegativeButton(R.string.version_cancel, null)
                        .setPositiveButton(R.string.aty_authentication_zhifubao_submit, null)
                        .show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input shows the hint again and keeps the dialog open; otherwise
                        // the dialog closes and the trimmed text is submitted.
                        if (Tools.isNull(etDialogInput)) {
                            mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_authentication_zhifubao_hint));
                            return;
                        }
                        dialog.dismiss();
                        submitAlipayAccount(etDialogInput.getText().toString().trim());
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen started with this code refreshes the status, even when the user
        // backed out without finishing.
        if (requestCode == REQUEST_AUTHENTICATION) {
            loadStatus();
        }
    }

    /**
     * Shows a loading dialog, then GETs the status with the auth headers. Each of the three
     * callback paths closes the dialog, so a failure never leaves it spinning.
     */
    private void loadStatus() {
        mProgressDialogManager.showSystemLoading(null);
        OkGo.<String>get(BASE_URL + ACCOUNT_CREDIT_VERIFYSTATUS)
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String body) {
                        mProgressDialogManager.cancelSystemLoading();
                        // Gson maps the body onto the status bean, whose four flags drive the rows
                        // below.
                        verifyStatus = new Gson().fromJson(body, HomeRes.VerifyStatusBean.class);
                        // The two arrays are parallel and follow the order of the layout rows, so
                        // a change to one needs the same change to the other.
                        boolean[] done = {verifyStatus.isIdCardStatus(), verifyStatus.isBankCardStatus(), verifyStatus.isYunyingStatus(), verifyStatus.isZhifubaoStatus()};
                        TextView[] views = {tvAuthenticationIdCard, tvAuthenticationBankCard, tvAuthenticationYunying, tvAuthenticationZhifubao};
                        int count = 0;
                        for (int i = 0; i < done.length; i++) {
                            views[i].setText(mResources.getString(done[i] ? R.string.aty_authentication_done : R.string.aty_authentication_not_done));
                            views[i].setTextColor(mResources.getColor(done[i] ? R.color.font_black : R.color.font_notice));
                            // Counts the done items. For example, with only the id card and bank
                            // card done, count ends at 2.
                            count += done[i] ? 1 : 0;
                        }
                        // The progress string gets the done count and the total, which is the
                        // array length of 4, so the example above shows 2 of 4.
                        tvAuthenticationProgress.setText(mResources.getString(R.string.aty_authentication_progress, count, done.length));
                    }

                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        mProgressDialogManager.cancelSystemLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialogManager.cancelSystemLoading();
                    }
                });
    }

    /**
     * Posts the account as a JSON body with the single key alipayAccount. On success it shows a
     * toast and reloads the status, which shows its own loading dialog.
     */
    private void submitAlipayAccount(String account) {
        mProgressDialogManager.showSystemLoading(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("alipayAccount", account);
        OkGo.<String>post(BASE_URL + ALIPAY_ACCOUNT_SUBMIT)
                .headers(MyHeaderUtil.getHttpHeaders())
                .upJson(new Gson().toJson(params))
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String body) {
                        mProgressDialogManager.cancelSystemLoading();
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_authentication_zhifubao_success));
                        loadStatus();
                    }

                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        mProgressDialogManager.cancelSystemLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialogManager.cancelSystemLoading();
                    }
                });
    }
}
