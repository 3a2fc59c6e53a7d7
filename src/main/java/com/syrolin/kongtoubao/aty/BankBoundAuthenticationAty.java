/*
 * Shows the user's bound bank card and lets them unbind it. On start, initData calls getCardInfo.
 * That method GETs the card endpoint with the shared headers, parses the body with Gson into the
 * response field and fills four text views. If the body is null or lacks a username, card number
 * or bank name, it shows a server-error snackbar and closes instead. The remove button opens a
 * confirm dialog whose right button runs removeBond, which DELETEs the card by the id held in
 * response and returns RESULT_OK on success. Each request shows a loading dialog first and cancels
 * it on every callback path, and any failure closes the screen.
 */
package com.syrolin.kongtoubao.aty;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.yan.base.BaseAty;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.GetBankCardsRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.GET_BANK_CARDS;
import static com.syrolin.kongtoubao.constants.ConstantUrl.REMOVE_BANK_CARDS;

/**
 * 银行卡绑定认证
 */
public class BankBoundAuthenticationAty extends BaseAty {
    @BindView(R.id.btb_bank_bound_authentication)
    BaseToolbar btbBankBoundAuthentication;
    @BindView(R.id.btn_bank_authentication_bound_remove)
    Button btnBankAuthenticationBoundRemove;
    @BindView(R.id.btn_bank_authentication_bound_sure)
    Button btnBankAuthenticationBoundSure;
    @BindView(R.id.tv_bank_authentication_bank_name)
    TextView tvBankAuthenticationBankName;
    @BindView(R.id.tv_bank_authentication_user_name)
    TextView tvBankAuthenticationUserName;
    @BindView(R.id.tv_bank_authentication_num)
    TextView tvBankAuthenticationNum;
    @BindView(R.id.tv_bank_authentication_date)
    TextView tvBankAuthenticationDate;

    /**
     * Card data from the last load. removeBond reads its id, so it must be set before that runs.
     * It is assigned even when validation then fails, but the screen finishes in that case.
     */
    GetBankCardsRes response;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_bank_bound_authentication;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbBankBoundAuthentication, true);
        btbBankBoundAuthentication.setTitleText(mResources.getString(R.string.aty_bank_authentication_bound_title));
        btbBankBoundAuthentication.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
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
        getCardInfo();
    }

    /**
     * Both buttons share this handler and are told apart by view id. The confirm button only
     * closes the screen and sets no result.
     */
    @OnClick({R.id.btn_bank_authentication_bound_sure, R.id.btn_bank_authentication_bound_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bank_authentication_bound_sure:
                finish();
                break;
            case R.id.btn_bank_authentication_bound_remove:
                // Removal is confirmed first. The left button's handler is empty, so it only
                // dismisses, and the right button runs removeBond. Tag 1 reaches both callbacks
                // but neither reads it.
                new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater()).setTag(1).setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                    @Override
                    public void clickLeftBtn(int tag) {

                    }

                    @Override
                    public void clickRightBtn(int tag) {
                        removeBond();
                    }
                }).setTitle(mResources.getString(R.string.app_name)).setContent(mResources.getString(R.string.aty_bank_authentication_bound_notice)).create().show();
                break;
        }
    }

    /**
     * Loads the bound card for display. The loading dialog shown here is cancelled in realSuccess,
     * successDataWrong and onError alike, so no branch leaves it on screen.
     */
    private void getCardInfo() {
        mAty.getmProgressDialogManager().showSystemLoading(null);

        GetRequest<String> request = OkGo.get(BASE_URL + GET_BANK_CARDS);
        // Tagging the request with this activity marks it for OkGo's tag-based cancellation.
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                // The dialog is cancelled before parsing, so it is gone on both the valid and the
                // invalid branch below.
                mAty.getmProgressDialogManager().cancelSystemLoading();
                response = new Gson().fromJson(s, GetBankCardsRes.class);
                // All three strings must be present. Any missing one counts as a server error and
                // closes the screen, since the view would otherwise show blanks.
                if (response == null || Tools.isNull(response.getUsername()) || Tools.isNull(response.getBankcardNo()) || Tools.isNull(response.getBankname())) {
                    mSnackBarAndToastManager.showSnackBar(mResources.getString(R.string.server_error));
                    finish();
                } else {
                    tvBankAuthenticationBankName.setText(response.getBankname());
                    tvBankAuthenticationUserName.setText(String.format(mResources.getString(R.string.aty_bank_authentication_bound_name), response.getUsername()));
                    // createTime is divided by 1000 before Tools.formatTime, so 1500000000000
                    // becomes 1500000000, and the result fills the placeholder in the time format
                    // string.
                    tvBankAuthenticationDate.setText(String.format(mResources.getString(R.string.aty_bank_authentication_bound_time), Tools.formatTime(response.getCreateTime() / 1000L)));
                    tvBankAuthenticationNum.setText(response.getBankcardNo());
                }
            }

            // Calls super first so the base callback's own handling runs, then drops the dialog
            // and closes, since there is no card to show.
            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                finish();
            }
        });
    }

    /**
     * Unbinds the loaded card. It depends on response from getCardInfo, because the card id comes
     * from it.
     */
    private void removeBond() {
        mAty.getmProgressDialogManager().showSystemLoading(null);

        // The id is appended straight onto the path, so an id of 7 yields BASE_URL +
        // REMOVE_BANK_CARDS + 7.
        DeleteRequest<String> request = OkGo.delete(BASE_URL + REMOVE_BANK_CARDS + response.getId());
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_bank_authentication_bound_remove_success));
                // RESULT_OK tells the starting activity the card was removed. The failure paths
                // below finish without setting a result.
                setResult(Activity.RESULT_OK);
                finish();
            }

            // A failed removal also closes the screen rather than staying open for a retry.
            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                finish();
            }
        });
    }
}
