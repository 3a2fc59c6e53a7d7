/*
 * Shows a loan request screen. initData fetches the loan limits and fills the labels, then maps a
 * seek bar onto amounts from the minimum to the maximum in steps of 100. Each bar move recomputes
 * the requested, service and net amounts into fields that submit and the protocol link read later.
 * The loan button goes on only once the loan info has loaded and the agreement box is checked. It
 * then asks for confirmation and posts the amount; success opens the submitted screen and closes
 * this one. Each request shows a loading indicator that the success, data-wrong and error
 * callbacks all cancel.
 */
package com.syrolin.kongtoubao.aty.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yan.base.BaseAty;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.aty.ProtocolWebViewAty;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.LoanInfoRes;
import com.syrolin.kongtoubao.model.response.OrderDetailRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import java.math.BigDecimal;
import java.util.HashMap;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.LOAN_INFO;
import static com.syrolin.kongtoubao.constants.ConstantUrl.LOAN_ORDERS;

public class LoanAty extends BaseAty {


    @BindView(R.id.btb_loan)
    BaseToolbar btbLoan;
    @BindView(R.id.tv_loan_amount_big)
    TextView tvLoanAmountBig;
    @BindView(R.id.tv_loan_start)
    TextView tvLoanStart;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_loan_end)
    TextView tvLoanEnd;
    @BindView(R.id.tv_loan_time)
    TextView tvLoanTime;
    @BindView(R.id.tv_loan_amount)
    TextView tvLoanAmount;
    @BindView(R.id.tv_loan_server_amount)
    TextView tvLoanServerAmount;
    @BindView(R.id.tv_loan_real_amount)
    TextView tvLoanRealAmount;
    @BindView(R.id.tv_loan_account)
    TextView tvLoanAccount;
    @BindView(R.id.tv_loan_agree_protocol)
    TextView tvLoanAgreeProtocol;
    @BindView(R.id.cb_loan_agree_protocol)
    CheckBox cbLoanAgreeProtocol;
    @BindView(R.id.btn_loan)
    Button btnLoan;

    /**
     * Stays null until the first successful fetch in init; updateLoanView and the loan button rely
     * on it.
     */
    LoanInfoRes loanInfoRes;
    /**
     * Requested amount, written only by updateLoanView; it is null until loan info has loaded.
     */
    private BigDecimal rentMoney;
    /**
     * Service charge for rentMoney, that is the interest rate times the amount.
     */
    private BigDecimal serviceMoney;
    /**
     * Amount after the service charge is taken off: rentMoney minus serviceMoney.
     */
    private BigDecimal realMoney;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_loan;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbLoan, true);
        btbLoan.setTitleText(mResources.getString(R.string.aty_loan_title));
        btbLoan.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int type) {
                // The toolbar's left control behaves the same as the system back key.
                onBackPressed();
            }

            @Override
            public void clickRight(int type) {

            }
        });
    }

    @Override
    public void initData() {
        init();
    }

    /**
     * Fetches the loan limits with the shared headers, tagged with this activity, and builds the
     * slider from the response.
     */
    private void init() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        OkGo.<String>get(BASE_URL + LOAN_INFO)
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {

                    @Override
                    protected void realSuccess(String s) {
                        mAty.getmProgressDialogManager().cancelSystemLoading();
                        // Everything below reads this parsed object, so every later step depends
                        // on the response holding these fields.
                        loanInfoRes = new Gson().fromJson(s, LoanInfoRes.class);
                        tvLoanStart.setText(Tools.bigDecimalToString(loanInfoRes.getMinAmount()));
                        tvLoanEnd.setText(Tools.bigDecimalToString(loanInfoRes.getMaxAmount()));
                        // The loan period is put into the localized day-count template as a
                        // string.
                        tvLoanTime.setText(String.format(mResources.getString(R.string.aty_loan_day), String.valueOf(loanInfoRes.getLoanPeriod())));
                        tvLoanAccount.setText(loanInfoRes.getBankcardNo());

                        // one seek bar step per 100 between min and max amount
                        int max = loanInfoRes.getMaxAmount().subtract(loanInfoRes.getMinAmount()).divide(new BigDecimal(100)).intValue();
                        // For example, min 500 and max 3000 give (3000 - 500) / 100 = 25 steps.
                        // intValue drops any fraction, so a range of 2550 also gives 25 steps, and
                        // the top step reaches 3000, not 3050.
                        seekBar.setMax(max);
                        seekBar.setProgress(0);

                        // The listener is attached only after this point, so this direct call
                        // draws the amounts for the starting position.
                        updateLoanView(0);
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Runs for every progress change, from the user or from code, so
                                // the amount fields always match the bar.
                                updateLoanView(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                    }


                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        // Closes the loading indicator opened in init on this path too.
                        mAty.getmProgressDialogManager().cancelSystemLoading();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Closes the loading indicator when the request itself fails.
                        mAty.getmProgressDialogManager().cancelSystemLoading();

                    }
                });
    }

    /**
     * Turns a bar position into amounts. For example, min 500, rate 0.1 and progress 3 give rent
     * 500 + 300 = 800, service 0.1 × 800 = 80 and real 800 − 80 = 720. All four labels are
     * refreshed from these values.
     */
    private void updateLoanView(int progress) {
        rentMoney = loanInfoRes.getMinAmount().add(new BigDecimal(progress * 100));
        // The rate is used as a plain factor, not a percentage, so a rate of 0.1 takes a tenth of
        // the amount.
        serviceMoney = loanInfoRes.getInterestRate().multiply(rentMoney);
        realMoney = rentMoney.subtract(serviceMoney);
        tvLoanAmountBig.setText(Tools.bigDecimalToString(rentMoney));
        tvLoanAmount.setText(Tools.bigDecimalToString(rentMoney));
        tvLoanServerAmount.setText(Tools.bigDecimalToString(serviceMoney));
        tvLoanRealAmount.setText(Tools.bigDecimalToString(realMoney));
    }

    /**
     * Posts the amount currently chosen on the bar as a one-field JSON body. It is reached only
     * from the confirmation dialog, after the loan button checks have passed.
     */
    private void submit() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("loanAmount", Tools.bigDecimalToString(rentMoney));//	借款金额
        OkGo.<String>post(BASE_URL + LOAN_ORDERS)
                .headers(MyHeaderUtil.getHttpHeaders())
                .upJson(new Gson().toJson(params))
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {

                    @Override
                    protected void realSuccess(String s) {
                        // The toast appears before the response is parsed, so it shows even if no
                        // order can be read.
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_loan_submit));
                        mAty.getmProgressDialogManager().cancelSystemLoading();
                        OrderDetailRes orderDetailRes = new Gson().fromJson(s, OrderDetailRes.class);
                        // Gson returns null for an empty body. In that case the screen just closes
                        // without opening the success page.
                        if (orderDetailRes != null) {
                            // The success screen gets the amount, the order id from the response
                            // and the loan period as string extras.
                            Intent intent = new Intent(mAty, LoanSubmitSuccessAty.class);
                            intent.putExtra(LoanSubmitSuccessAty.AMOUNT, Tools.bigDecimalToString(rentMoney));
                            intent.putExtra(LoanSubmitSuccessAty.ORDER_ID, orderDetailRes.getOrderId());
                            intent.putExtra(LoanSubmitSuccessAty.DAYS, String.valueOf(loanInfoRes.getLoanPeriod()));
                            startActivityForResult(intent, 1);
                            finish();
                        } else {
                            finish();
                        }
                    }


                    @Override
                    protected void successDataWrong(Response<String> response) {
                        super.successDataWrong(response);
                        // Cancels the loading indicator opened in submit on this path.
                        mAty.getmProgressDialogManager().cancelSystemLoading();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Cancels the loading indicator when the submit request fails.
                        mAty.getmProgressDialogManager().cancelSystemLoading();

                    }
                });
    }

    @OnClick({R.id.tv_loan_agree_protocol, R.id.btn_loan})
    public void onViewClicked(View view) {
        // Receives clicks from both the agreement text and the loan button; the view id picks the
        // branch.
        switch (view.getId()) {
            case R.id.tv_loan_agree_protocol:
                Intent intent = new Intent(mAty, ProtocolWebViewAty.class);
                intent.putExtra("protocol_web_view_type", 2);
                // Passes the amount currently chosen on the bar to the protocol page.
                intent.putExtra("protocol_web_view_amount", Tools.bigDecimalToString(rentMoney));
                startActivity(intent);
                break;
            case R.id.btn_loan:
                if (loanInfoRes == null) {//没有获取到借款信息时不能借款
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                    return;
                }
                // An unchecked agreement box only opens an informational dialog whose button does
                // nothing, so no request is sent.
                if (!cbLoanAgreeProtocol.isChecked()) {
                    new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                            .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                                @Override
                                public void clickBtn(int type) {

                                }
                            })
                            .setTag(0)
                            .setContent(mResources.getString(R.string.aty_loan_agree_protocol_not_check))
                            .create()
                            .show();
                } else {

                    // Asks for confirmation first. The left button does nothing, and only the
                    // right button calls submit.
                    BaseDoubleBtnDialog baseDoubleBtnDialog = new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                            .setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                                @Override
                                public void clickLeftBtn(int type) {

                                }

                                @Override
                                public void clickRightBtn(int type) {
                                    submit();
                                }
                            })
                            .setTag(1)
                            .setTitle(mResources.getString(R.string.app_name))
                            .setContent(mResources.getString(R.string.aty_loan_submit_notice))
                            .create();
                    baseDoubleBtnDialog.show();
                }
                break;
        }
    }
}
