/*
 * Shows the user's available credit and starts the loan flow. Each onResume calls getLoanData,
 * which stores the parsed credit status in the response field and fills the amount text and
 * progress circle. The loan button and any posted LoanEvent both reach dealLoan, but only once
 * response is non-null. dealLoan sends the user to authentication, to the loan screen, or shows a
 * toast. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.syrolin.kongtoubao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;
import com.yan.base.BaseAty;
import com.yan.base.BaseFg;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.yan.base.widget.CircleProgress;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.aty.AuthenticationAty;
import com.syrolin.kongtoubao.aty.ProtocolWebViewAty;
import com.syrolin.kongtoubao.aty.order.LoanAty;
import com.syrolin.kongtoubao.event.LoanEvent;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.AccountCreditStatusRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yyydjk.com.library.CouponView;

import static com.syrolin.kongtoubao.constants.ConstantUrl.ACCOUNT_CREDIT_STATUS;
import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;

public class LoanFg extends BaseFg {
    @BindView(R.id.btb_fg_loan)
    BaseToolbar btbFgLoan;
    @BindView(R.id.cp_apk_download)
    CircleProgress cpApkDownload;
    @BindView(R.id.tv_fg_loan_hint)
    TextView tvFgLoanHint;
    @BindView(R.id.tv_fg_loan_money)
    TextView tvFgLoanMoney;
    @BindView(R.id.iv_fg_loan_money_why)
    ImageView ivFgLoanMoneyWhy;
    @BindView(R.id.cv_fg_loan)
    CouponView cvFgLoan;
    @BindView(R.id.btn_fg_loan_want)
    Button btnFgLoanWant;
    @BindView(R.id.tv_fg_loan_agree_protocol)
    TextView tvFgLoanAgreeProtocol;

    /**
     * Stays null until the first successful fetch and is reset to null if the amounts fail to
     * process; every loan action checks it. An error callback leaves any earlier value in place.
     */
    AccountCreditStatusRes response;

    @Override
    public int setContentLayout() {
        return R.layout.fg_loan;
    }

    @Override
    public void initView(View view) {
        setBaseToolbar(btbFgLoan, false);
        btbFgLoan.setTitleText(getActivity().getResources().getString(R.string.fg_loan));
    }

    @Override
    public void initData() {
        // The check matters because EventBus throws if the same subscriber is registered twice,
        // and initData could run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.iv_fg_loan_money_why, R.id.btn_fg_loan_want, R.id.tv_fg_loan_agree_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This click is accepted but nothing is done with it.
            case R.id.iv_fg_loan_money_why:
                break;
            case R.id.btn_fg_loan_want:
                if (response == null) {//防止没有获取到信息而可以点击借款操作！
                    mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.server_error));
                    return;
                }
                dealLoan();
                break;
            case R.id.tv_fg_loan_agree_protocol:
                Intent intent = new Intent(mAty, ProtocolWebViewAty.class);
                // Passes the extra "protocol_web_view_type" with the value 1 for
                // ProtocolWebViewAty to read.
                intent.putExtra("protocol_web_view_type", 1);
                startActivity(intent);
                break;
        }
    }

    private void dealLoan() {
        // Verification wins over the amount: when getNeedVerify is true, AuthenticationAty opens
        // even if credit is available. The request code is borrowed from MeFg.
        if (response.getNeedVerify()) {
            startActivityForResult(new Intent(mAty, AuthenticationAty.class), MeFg.REQUEST_AUTHENTICATIONATY);//需要先认证
        } else {//查看额度是否可用
            // With an available amount of "500", LoanAty opens; with "0.00" the value parses to 0
            // and only the no-credit toast appears.
            if (Tools.StringToFloat(response.getAvailableAmount()) > 0) {//可用大于0
                startActivity(new Intent(mAty, LoanAty.class));
            } else {//额度内无可用
                mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.fg_loan_no_use));
            }
        }
    }

    /**
     * 获取借款信息
     */
    private void getLoanData() {
        // The loading dialog opened here is closed on each of the three callback paths:
        // realSuccess, successDataWrong and onError.
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> request = OkGo.get(BASE_URL + ACCOUNT_CREDIT_STATUS);
        // Tagging the request with this fragment lets OkGo find or cancel it by that tag.
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack((BaseAty) getActivity(), mAty.getmSnackBarAndToastManager()) {
            @Override
            protected void realSuccess(String body) {
                // The dialog is cancelled before parsing so it also closes when the body yields
                // null or the amounts fail.
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // Gson returns null for an empty body, which the next check turns into a
                // server-error toast.
                response = new Gson().fromJson(body, AccountCreditStatusRes.class);
                if (response == null) {
                    mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.server_error));
                    return;
                }

                try {
                    // With a credit amount of "1000" and an available amount of "300", the
                    // circle's maximum is 1000, it animates to 300, and the text shows the raw
                    // string "300".
                    float total = Tools.StringToFloat(response.getCreditAmount());
                    float now = Tools.StringToFloat(response.getAvailableAmount());
                    tvFgLoanMoney.setText(response.getAvailableAmount());
                    cpApkDownload.setMaxValue(total);
                    cpApkDownload.setValueWithAnimation(now);
                } catch (Exception e) {
                    Logger.e("运算错误");
                    response = null;
                    mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.server_error));
                }
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                // The base handling runs first; only then is this fragment's loading dialog
                // dismissed.
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
            }
        });
    }

    /**
     * 借款事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoanEvent(LoanEvent event) {
        if (response == null) {//没有获取到借款信息（如网络断开）时同借款按钮
            mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.server_error));
            return;
        }
        dealLoan();//处理借款业务
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is fetched again on every resume, so returning from the authentication or loan
        // screens shows current amounts.
        getLoanData();//获取借款信息！
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the guard in initData, so unregistering is skipped when registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
