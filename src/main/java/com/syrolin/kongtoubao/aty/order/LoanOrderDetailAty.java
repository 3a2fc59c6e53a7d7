/*
 * Shows one loan order by taking an order id from the launching intent and fetching that order's
 * details from the server each time the screen resumes. The parsed OrderDetailRes fills in the
 * amount, dates, period, status text and status badge. initData stores the id in orderId, loadData
 * appends it to the request path, and both action buttons pass it on to the payment and renewal
 * screens. The repay and renew buttons appear only when the response says the order needs
 * repayment. A request error, an error response or a null parse result dismisses the loading
 * dialog and closes the screen.
 */
package com.syrolin.kongtoubao.aty.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.OrderDetailRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import static com.syrolin.kongtoubao.constants.ConstantUrl.LOAN_ORDERS_DETAIL;

public class LoanOrderDetailAty extends BaseAty {


    @BindView(R.id.btb_loan_detail_success)
    BaseToolbar btbLoanDetailSuccess;
    @BindView(R.id.tv_order_detail_amount)
    TextView tvOrderDetailAmount;
    @BindView(R.id.tv_order_detail_status_desc)
    TextView tvOrderDetailStatusDesc;
    @BindView(R.id.aty_loan_detail_repayment_time)
    TextView atyLoanDetailRepaymentTime;
    @BindView(R.id.tv_loan_detail_notice)
    TextView tvLoanDetailNotice;
    @BindView(R.id.tv_loan_detail_loan_date)
    TextView tvLoanDetailLoanDate;
    @BindView(R.id.tv_loan_detail_repayment_day)
    TextView tvLoanDetailRepaymentDay;
    @BindView(R.id.tv_loan_detail_real_money)
    TextView tvLoanDetailRealMoney;
    @BindView(R.id.iv_loan_detail_real_money_why)
    ImageView ivLoanDetailRealMoneyWhy;
    @BindView(R.id.tv_loan_detail_delay_money)
    TextView tvLoanDetailDelayMoney;
    @BindView(R.id.btn_loan_detail)
    Button btnLoanDetail;
    @BindView(R.id.btn_loan_keep_loan)
    Button btnLoanKeepLoan;
    @BindView(R.id.tv_loan_detail_repayment_time)
    TextView tvLoanDetailRepaymentTime;
    /**
     * Intent extra key for the order id. LoanSubmitSuccessAty puts its id under this key, and this
     * screen reuses the key when starting PayOrderAty and RenewOrderAty.
     */
    public static final String ORDER_ID = "orderId";
    /**
     * Set only in initData, when the extra is a non-null string. It is appended to the request
     * path and placed into the extras of both follow-up screens.
     */
    private String orderId;


    @Override
    protected void initView() {
        setBaseToolbar(btbLoanDetailSuccess, true);
        btbLoanDetailSuccess.setTitleText(mResources.getString(R.string.aty_loan_detail_title));
        // The left toolbar action behaves like the back key; the right action does nothing.
        btbLoanDetailSuccess.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int viewId) {
                onBackPressed();
            }

            @Override
            public void clickRight(int viewId) {

            }
        });
    }

    @Override
    public void initData() {
        // There are two guards: a missing intent or extras bundle, and a bundle with no string
        // under ORDER_ID. Both show the server-error toast, log, and finish. Bundle.getString
        // returns null for an absent key, so only a present string reaches orderId.
        if (getIntent() == null || getIntent().getExtras() == null) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
            Logger.e("进入 LoanSubmitSuccessAty 传参错误");
            finish();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getString(ORDER_ID) == null) {
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                Logger.e("进入 LoanSubmitSuccessAty 传参错误");
                finish();
            } else {
                orderId = bundle.getString(ORDER_ID);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.aty_loan_detail;
    }


    /**
     * Clicks on the three views wired by the binding class arrive here, and the view id picks the
     * action. Both buttons open a follow-up screen and pass the same orderId under ORDER_ID, so
     * those screens read the key this class defines.
     */
    @OnClick({R.id.iv_loan_detail_real_money_why, R.id.btn_loan_detail, R.id.btn_loan_keep_loan})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_loan_detail_real_money_why:
                break;
            case R.id.btn_loan_detail:
                intent = new Intent(mAty, PayOrderAty.class);
                intent.putExtra(ORDER_ID, orderId);
                startActivity(intent);
                break;
            case R.id.btn_loan_keep_loan:
                intent = new Intent(mAty, RenewOrderAty.class);
                intent.putExtra(ORDER_ID, orderId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a loading dialog, then issues a GET whose path is LOAN_ORDERS_DETAIL followed directly
     * by orderId, with the shared app headers. Tagging the request with this activity lets OkGo
     * find or cancel it by that tag.
     */
    private void loadData() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> request = OkGo.get("https://203.0.113.10" + LOAN_ORDERS_DETAIL + orderId);
        request.headers(MyHeaderUtil.getHttpHeaders())
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String s) {
                        // The dialog is dismissed before parsing, so the null branch below that
                        // finishes the screen leaves no spinner behind.
                        mAty.getmProgressDialogManager().cancelSystemLoading();
                        // Gson returns null for an empty body, which falls through to the else
                        // branch that closes the screen.
                        OrderDetailRes orderDetailRes = new Gson().fromJson(s, OrderDetailRes.class);
                        if (orderDetailRes != null) {
                            // The money fields go through Tools.bigDecimalToString. The period is
                            // turned into text with String.valueOf and put into the
                            // aty_loan_detail_days format: a period of 7 fills its placeholder
                            // with "7".
                            tvOrderDetailAmount.setText(Tools.bigDecimalToString(orderDetailRes.getLoanAmount()));
                            tvLoanDetailDelayMoney.setText(Tools.bigDecimalToString(orderDetailRes.getPenaltInterest()));
                            tvLoanDetailLoanDate.setText(orderDetailRes.getLoanDate());
                            tvLoanDetailRealMoney.setText(Tools.bigDecimalToString(orderDetailRes.getReceivedAmount()));
                            atyLoanDetailRepaymentTime.setText(String.format(mResources.getString(R.string.aty_loan_detail_days), String.valueOf(orderDetailRes.getLoanPeriod())));
                            tvOrderDetailStatusDesc.setText(orderDetailRes.getStatusText());
                            // The repayment date is written only when Tools.isNull says it is
                            // present; otherwise the label keeps its current text.
                            if (!Tools.isNull(orderDetailRes.getRepayDate())) {
                                tvLoanDetailRepaymentDay.setText(orderDetailRes.getRepayDate());
                            }
                            // Both buttons share one visibility: shown together when isNeedRepay
                            // is true, hidden together otherwise.
                            if (orderDetailRes.isNeedRepay()) {
                                btnLoanKeepLoan.setVisibility(View.VISIBLE);
                                btnLoanDetail.setVisibility(View.VISIBLE);
                            } else {
                                btnLoanKeepLoan.setVisibility(View.GONE);
                                btnLoanDetail.setVisibility(View.GONE);
                            }
                            // The badge background comes from the raw status code. Green is used
                            // for waiting for payout and awaiting repayment; red for overdue,
                            // rejected and payout failed; yellow for submitted; gray for paid off;
                            // blue for processing. An unlisted code keeps the current background.
                            // The null check is needed because a switch on a null String throws
                            // NullPointerException.
                            if (orderDetailRes.getStatus() != null) {
                                switch (orderDetailRes.getStatus()) {
                                    case "WAIT_PAY":
                                        //待放款
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_green));
                                        break;
                                    case "NEED_REPAY":
                                        //待还款
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_green));
                                        break;
                                    case "OVERDUE":
                                        //逾期
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                        break;
                                    case "REJECT":
                                        //拒绝
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                        // Only rejected and auditing orders replace the
                                        // repayment-time label with the loan-days string; every
                                        // other status leaves it unchanged.
                                        tvLoanDetailRepaymentTime.setText(mResources.getString(R.string.aty_loan_detail_loan_days));
                                        break;
                                    case "AUDITING":
                                        //已提交
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_yellow));
                                        tvLoanDetailRepaymentTime.setText(mResources.getString(R.string.aty_loan_detail_loan_days));
                                        break;
                                    case "PAYOFF":
                                        //关闭
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_gray));
                                        break;
                                    case "PAY_PROCESS":
                                        //处理中
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_blue));
                                        break;
                                    case "PAY_FAILED":
                                        //放款失败
                                        tvOrderDetailStatusDesc.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                        break;
                                }
                            }

                        } else {
                            // A null parse result is treated as a server error: the screen shows a
                            // toast and closes.
                            mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                            finish();
                        }
                    }


                    // After the base class handles the bad response, the dialog is dismissed and
                    // the screen closes, so the page is never left half filled.
                    @Override
                    protected void successDataWrong(final Response<String> response) {
                        super.successDataWrong(response);
                        mAty.getmProgressDialogManager().cancelSystemLoading();
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or server error runs the base handling first, then dismisses
                        // the dialog and closes the screen.
                        super.onError(response);
                        mAty.getmProgressDialogManager().cancelSystemLoading();
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, rather than once at creation, refreshes the order whenever the user comes
        // back, for example after returning from PayOrderAty or RenewOrderAty.
        loadData();
    }
}
