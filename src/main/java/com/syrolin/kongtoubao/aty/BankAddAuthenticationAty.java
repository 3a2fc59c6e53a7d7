/*
 * Lets the user add a bank card. The name field is filled from the server's real-name record, and
 * the POST sends only the card number. initData starts a GET for that record, and a failed fetch
 * closes the screen. The add button checks both fields and asks for confirmation in a two-button
 * dialog, and only the right button sends the request. On success the screen returns RESULT_OK and
 * closes; on failure it stays open with the inputs intact.
 */
package com.syrolin.kongtoubao.aty;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.yan.base.BaseAty;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.RealNameAuthInfoRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import java.util.HashMap;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BANK_CARDS;
import static com.syrolin.kongtoubao.constants.ConstantUrl.REAL_NAME_AUTH_INFO;

public class BankAddAuthenticationAty extends BaseAty {
    @BindView(R.id.btb_bank_add_authentication)
    BaseToolbar btbBankAddAuthentication;
    @BindView(R.id.btn_bank_add_authentication)
    Button btnBankAddAuthentication;
    @BindView(R.id.et_bank_authentication_add_name)
    EditText etBankAuthenticationAddName;
    @BindView(R.id.et_bank_authentication_add_card)
    EditText etBankAuthenticationAddCard;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_bank_add_authentication;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbBankAddAuthentication, true);
        btbBankAddAuthentication.setTitleText(mResources.getString(R.string.aty_bank_authentication_add_title));

        btbBankAddAuthentication.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {

            @Override
            public void clickRight(int position) {
            }

            @Override
            public void clickLeft(int position) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        getName();
    }

    @OnClick(R.id.btn_bank_add_authentication)
    public void onViewClicked() {
        // The checks stop at the first field Tools.isNull flags and show that field's hint as a
        // toast, so the dialog opens only when neither field is flagged.
        if (Tools.isNull(etBankAuthenticationAddName)) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_bank_authentication_add_name_hint));
            return;
        }
        if (Tools.isNull(etBankAuthenticationAddCard)) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_bank_authentication_add_card_hint));
            return;
        }
        // The right button confirms and starts bindCard; the left button triggers nothing further.
        new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                .setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                    @Override
                    public void clickRightBtn(int tag) {
                        bindCard();
                    }

                    @Override
                    public void clickLeftBtn(int tag) {

                    }
                }).setTag(1)
                .setTitle(mResources.getString(R.string.app_name))
                .setContent(mResources.getString(R.string.aty_bank_authentication_add_sure))
                .create().show();
    }

    private void bindCard() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        PostRequest<String> postRequest = OkGo.post("https://203.0.113.10" + BANK_CARDS);
        HashMap<String, String> params = new HashMap<>();
        // Only the trimmed card number goes into the JSON body, so input " 1234 " is sent as
        // "1234".
        params.put("bankcardNo", etBankAuthenticationAddCard.getText().toString().trim());
        postRequest.headers(MyHeaderUtil.getHttpHeaders())
                .upJson(new Gson().toJson(params))
                .tag(this);
        postRequest.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_bank_authentication_add_success));
                // RESULT_OK tells a caller that started this screen for a result that a card was
                // added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                // Failures only hide the loading after the base callback's own handling. The
                // screen stays open so the user can try again.
                mAty.getmProgressDialogManager().cancelSystemLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
            }
        });
    }

    private void getName() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> getRequest = OkGo.get("https://203.0.113.10" + REAL_NAME_AUTH_INFO);
        getRequest.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        getRequest.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {

            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                RealNameAuthInfoRes res = new Gson().fromJson(s, RealNameAuthInfoRes.class);
                // A null parse result or a name that Tools.isNull flags shows a server-error
                // snackbar and leaves the field untouched; the screen stays open.
                if (res == null || Tools.isNull(res.getName())) {
                    mSnackBarAndToastManager.showSnackBar(mResources.getString(R.string.server_error));
                } else {
                    etBankAuthenticationAddName.setText(res.getName());
                }
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // Without the real-name record the screen does not proceed, so a rejected response
                // or a failed request closes it.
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
