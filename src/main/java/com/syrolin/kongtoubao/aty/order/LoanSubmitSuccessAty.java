/*
 * Confirms a submitted loan by reading the order id, amount and days strings from the launching
 * intent and showing the amount and days. A button closes the screen, and a link opens
 * LoanOrderDetailAty for that order. All three extras must be present as strings, or the screen
 * shows an error toast and closes. The order id is passed on under LoanOrderDetailAty's own
 * ORDER_ID key.
 */
package com.syrolin.kongtoubao.aty.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yan.base.BaseAty;
import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;

public class LoanSubmitSuccessAty extends BaseAty {


    @BindView(R.id.btn_loan_success)
    Button btnLoanSuccess;
    @BindView(R.id.btb_loan_success)
    BaseToolbar btbLoanSuccess;
    @BindView(R.id.tv_loan_success_amount)
    TextView tvLoanSuccessAmount;
    @BindView(R.id.tv_loan_success_days)
    TextView tvLoanSuccessDays;
    @BindView(R.id.tv_loan_success_detail)
    TextView tvLoanSuccessDetail;
    /**
     * Keys for the three string extras the launcher must supply. ORDER_ID has the same value as
     * LoanOrderDetailAty.ORDER_ID.
     */
    public static final String ORDER_ID = "orderId";
    public static final String AMOUNT = "amount";
    public static final String DAYS = "days";
    /**
     * Stays null unless all three extras passed the check in initData.
     */
    String orderId;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_loan_success;
    }

    @Override
    protected void initView() {
        // Unlike the detail screen, no toolbar listener is set here.
        setBaseToolbar(btbLoanSuccess, false);
    }

    @Override
    public void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
            Logger.e("进入 LoanSubmitSuccessAty 传参错误");
            finish();
        } else {
            Bundle bundle = getIntent().getExtras();
            // Values are shown only when all three strings are non-null: if DAYS alone is missing,
            // the toast shows and the screen finishes with nothing filled in.
            if (bundle.getString(ORDER_ID) == null || bundle.getString(AMOUNT) == null || bundle.getString(DAYS) == null) {
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                Logger.e("进入 LoanSubmitSuccessAty 传参错误");
                finish();
            } else {
                tvLoanSuccessAmount.setText(bundle.getString(AMOUNT));
                tvLoanSuccessDays.setText(bundle.getString(DAYS));
                orderId = bundle.getString(ORDER_ID);
            }
        }
    }


    @OnClick({R.id.btn_loan_success, R.id.tv_loan_success_detail})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            // The confirm button just closes this screen; the detail link starts
            // LoanOrderDetailAty on top of it with the stored orderId.
            case R.id.btn_loan_success:
                finish();
                break;
            case R.id.tv_loan_success_detail:
                intent = new Intent(mAty, LoanOrderDetailAty.class);
                intent.putExtra(LoanOrderDetailAty.ORDER_ID, orderId);
                startActivity(intent);
                break;
        }
    }
}
