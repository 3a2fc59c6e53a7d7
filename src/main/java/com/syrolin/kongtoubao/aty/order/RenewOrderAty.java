/*
 * Shows a renewal preview for one order and, once the user confirms, submits the renewal and hands
 * the returned payment string to the Alipay SDK. initData reads the order id from the intent and
 * calls loadData, which fills the text views. The button opens a confirm dialog whose right button
 * calls getAliInfo, whose success stores outTradeNo and starts aliPay on a background thread. The
 * SDK result returns through mHandler on the main thread, and a success there schedules
 * queryResult three seconds later. orderId must be set before either request is built, and
 * outTradeNo must be set before queryResult.
 */
package com.syrolin.kongtoubao.aty.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.yan.base.BaseAty;
import com.yan.base.application.AppManager;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.alipay.PayResult;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.RenewOrderRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.syrolin.kongtoubao.constants.ConstantUrl.API_ORDERS_PREVIEW_RENEW;
import static com.syrolin.kongtoubao.constants.ConstantUrl.API_ORDERS_RENEW;
import static com.syrolin.kongtoubao.constants.ConstantUrl.QUERY_RESULT;

/**
 * 续期申请
 */
public class RenewOrderAty extends BaseAty {
    // 支付宝 Hander 的 flg
    private static final int SDK_PAY_FLAG = 100;
    /**
     * Assigned by RenewOrderAty_ViewBinding from the layout ids; the binding throws when any
     * required id is missing, so these fields are non-null while bound.
     */
    @BindView(R.id.btb_order_renew)
    BaseToolbar btbOrderRenew;
    @BindView(R.id.tv_order_renew_apply_time)
    TextView tvOrderRenewApplyTime;
    @BindView(R.id.tv_order_renew_days)
    TextView tvOrderRenewDays;
    @BindView(R.id.tv_order_renew_time)
    TextView tvOrderRenewTime;
    @BindView(R.id.tv_order_renew_orig_amount)
    TextView tvOrderRenewOrigAmount;
    @BindView(R.id.tv_order_renew_service_amount)
    TextView tvOrderRenewServiceAmount;
    @BindView(R.id.tv_order_renew_late_fee)
    TextView tvOrderRenewLateFee;
    @BindView(R.id.tv_order_renew_total)
    TextView tvOrderRenewTotal;
    /**
     * Clicks reach onViewClicked through the binding's debounced listener.
     */
    @BindView(R.id.btn_order_renew)
    Button btnOrderRenew;

    // 订单编号
    String orderId;
    // 支付宝交易号
    String outTradeNo;
    // 延时查询支付结果，离开页面时取消
    private Disposable queryResultDelay;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_order_renew;
    }

    /**
     * The toolbar's left action behaves like the back key; its right-action callback is left
     * empty.
     */
    @Override
    protected void initView() {
        setBaseToolbar(btbOrderRenew, true);
        btbOrderRenew.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int index) {
                onBackPressed();
            }

            @Override
            public void clickRight(int index) {

            }
        });
    }

    /**
     * Both failure branches toast, log and finish, so loadData only ever runs with a non-null
     * orderId.
     */
    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getString(Constants.ORDER_ID) != null) {
                orderId = bundle.getString(Constants.ORDER_ID);
                loadData();
            } else {
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                Logger.e("进入 RenewOrderAty 传参错误");
                finish();
            }
        } else {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
            Logger.e("进入 RenewOrderAty 传参错误");
            finish();
        }
    }

    /**
     * Only the dialog's right button proceeds to getAliInfo; the left-button callback is empty, so
     * that choice submits nothing.
     */
    @OnClick(R.id.btn_order_renew)
    public void onViewClicked() {
        new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                .setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                    @Override
                    public void clickLeftBtn(int type) {

                    }

                    @Override
                    public void clickRightBtn(int type) {
                        getAliInfo();
                    }
                })
                .setTag(1)
                .setTitle(mResources.getString(R.string.app_name))
                .setContent(mResources.getString(R.string.aty_pay_order_renew_sure))
                .create().show();
    }

    /**
     * 加载续期预览数据
     */
    private void loadData() {
        // The spinner shown here is cancelled in every callback branch below; realSuccess cancels
        // it before parsing, so a parse result of null still clears it.
        mAty.getmProgressDialogManager().showSystemLoading(null);

        btbOrderRenew.setTitleText(mResources.getString(R.string.aty_loan_pay_renew));
        btnOrderRenew.setText(mResources.getString(R.string.aty_loan_pay_renew));

        // The order id fills the path template, so a template with one %s and orderId "A1"
        // produces a path containing "A1".
        GetRequest<String> request = OkGo.get("https://203.0.113.10" +
                String.format(API_ORDERS_PREVIEW_RENEW, orderId));
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // Gson returns null for an empty body, which takes the else branch and closes the
                // page.
                RenewOrderRes res = new Gson().fromJson(s, RenewOrderRes.class);
                if (res != null) {
                    tvOrderRenewApplyTime.setText(res.getLoanDate());
                    tvOrderRenewDays.setText(String.valueOf(res.getLoanPeriod()));
                    // Formats the start and end of the renewal window into one line through the
                    // string resource's two placeholders.
                    tvOrderRenewTime.setText(String.format(mResources.getString(R.string
                            .item_order_renew_day_rang), res.getApplicationTime(), res.getEndTime()));
                    tvOrderRenewOrigAmount.setText(Tools.bigDecimalToString(res.getLoanAmount()));
                    tvOrderRenewServiceAmount.setText(Tools.bigDecimalToString(res.getFeeAmount()));
                    tvOrderRenewLateFee.setText(Tools.bigDecimalToString(res.getPenaltInterest()));
                    tvOrderRenewTotal.setText(Tools.bigDecimalToString(res.getTotalAmount()));

                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                    finish();
                }
            }

            // With no preview to show, both failure paths close the page after the base callback
            // has reported the error.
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
     * 提交申请，并调起支付宝支付
     */
    private void getAliInfo() {
        // Unlike loadData, the error and bad-data paths here only clear the spinner and keep the
        // page open, so the user can press the button again; only a success body lacking either
        // key finishes the page.
        mAty.getmProgressDialogManager().showSystemLoading(null);
        PostRequest<String> request = OkGo.post("https://203.0.113.10" +
                String.format(API_ORDERS_RENEW, orderId));
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // The body is read as a plain map, and both keys must be present before anything
                // is stored; outTradeNo is saved here because queryResult builds its request from
                // it later.
                HashMap<String, String> result = new Gson().fromJson(s, HashMap.class);
                if (result != null && result.containsKey("appRequestString") && result.containsKey
                        ("outTradeNo")) {
                    String appRequestString = result.get("appRequestString");
                    outTradeNo = result.get("outTradeNo");
                    aliPay(appRequestString);
                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
                    finish();
                }
            }

            @Override
            protected void successDataWrong(Response<String> response) {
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
     * call alipay sdk pay. 调用SDK支付
     */
    public void aliPay(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map
        // is posted to mHandler to get back onto the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RenewOrderAty.this);

                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 支付宝回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map produced by payV2 in aliPay; PayResult wraps it to expose the
            // status and result strings.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            Log.e("yan", resultInfo);

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                // 支付成功之后，手机无法直接进行一步交互
                // 设置一个队列，在3秒后进行
                mProgressDialogManager.showSystemLoading(mResources.getString(R.string
                        .pay_result_confirm));
                // Waits three seconds on the io scheduler, then calls queryResult on the main
                // thread; the emitted value is ignored. The Disposable is kept so onDestroy can
                // cancel a pending query if the page closes during the delay.
                queryResultDelay = Observable.just("Amit")
                        .delay(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                queryResult();
                            }
                        });

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                mSnackBarAndToastManager.showToast(mResources.getString(R.string
                        .pay_result_fail));
            }
        }
    };


    /**
     * queryResultDelay stays null unless a payment reported success, so the check covers the case
     * where no query was ever scheduled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queryResultDelay != null) {
            queryResultDelay.dispose();
        }
    }

    /**
     * 查询支付结果，实际支付结果依靠此步骤
     */
    private void queryResult() {
        // Uses outTradeNo stored by getAliInfo. Each of the three outcomes clears the spinner and
        // shows a single-button dialog whose button calls finishActivityKeepBottom(1); only the
        // message differs.
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> request = OkGo.get("https://203.0.113.10" + String.format(QUERY_RESULT, outTradeNo));
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // Any response reaching realSuccess counts as confirmed; the body s is not read.
                new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                        .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                            @Override
                            public void clickBtn(int type) {
                                // 返回首页
                                AppManager.getAppManager().finishActivityKeepBottom(1);
                            }
                        })
                        .setTag(1)
                        .setTitle(mResources.getString(R.string.app_name))
                        .setContent(mResources.getString(R.string.pay_result_success))
                        .create().show();
            }

            // Bad data and network errors share the confirm-failed message, yet the dialog still
            // leads away from this page.
            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                        .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                            @Override
                            public void clickBtn(int type) {
                                // 返回首页
                                AppManager.getAppManager().finishActivityKeepBottom(1);
                            }
                        })
                        .setTag(1)
                        .setTitle(mResources.getString(R.string.app_name))
                        .setContent(mResources.getString(R.string.pay_result_confirm_fail))
                        .create().show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                        .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                            @Override
                            public void clickBtn(int type) {
                                // 返回首页
                                AppManager.getAppManager().finishActivityKeepBottom(1);
                            }
                        })
                        .setTag(1)
                        .setTitle(mResources.getString(R.string.app_name))
                        .setContent(mResources.getString(R.string.pay_result_confirm_fail))
                        .create().show();
            }
        });
    }
}
