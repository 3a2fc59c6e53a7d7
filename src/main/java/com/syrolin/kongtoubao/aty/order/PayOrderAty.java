/*
 * Shows the repayment details of one order and pays it through the Alipay SDK. The order id
 * arrives as an intent extra; initData stores it, and loadData fetches and displays the preview,
 * closing the page on any failure. The pay button asks for confirmation, then getAliInfo posts a
 * repay request whose reply gives the SDK request string and a trade number. aliPay runs the SDK
 * on a worker thread and hands its result to mHandler on the main thread. On an SDK success
 * status, a delayed queryResult checks the trade with the server and shows a final dialog.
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
import com.syrolin.kongtoubao.model.response.PayOrderRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.syrolin.kongtoubao.constants.ConstantUrl.API_ORDERS_PREVIEW_REPAY;
import static com.syrolin.kongtoubao.constants.ConstantUrl.API_ORDERS_REPAY;
import static com.syrolin.kongtoubao.constants.ConstantUrl.QUERY_RESULT;

public class PayOrderAty extends BaseAty {

	@BindView(R.id.btb_order_pay)
	BaseToolbar btbOrderPay;
	@BindView(R.id.tv_order_pay_amount)
	TextView tvOrderPayAmount;
	@BindView(R.id.tv_order_pay_days)
	TextView tvOrderPayDays;
	@BindView(R.id.tv_order_pay_service_amount)
	TextView tvOrderPayServiceAmount;
	@BindView(R.id.tv_order_pay_status)
	TextView tvOrderPayStatus;
	@BindView(R.id.tv_order_pay_apply_time)
	TextView tvOrderPayApplyTime;
	@BindView(R.id.tv_order_pay_should_date)
	TextView tvOrderPayShouldDate;
	@BindView(R.id.tv_order_pay_late_fee)
	TextView tvOrderPayLateFee;
	@BindView(R.id.tv_order_pay_total)
	TextView tvOrderPayTotal;
	@BindView(R.id.btn_order_pay)
	Button btnOrderPay;


	@Override
	protected int setContentLayout() {
		return R.layout.aty_order_pay;
	}

	@Override
	protected void initView() {
		setBaseToolbar(btbOrderPay, true);
		btbOrderPay.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
			@Override
			public void clickLeft(int vId) {
				onBackPressed();
			}

			@Override
			public void clickRight(int vId) {
			}

		});
	}

	/**
	 * Set once in initData and used as the format argument of both the preview URL and the repay
	 * URL.
	 */
	String orderId;

	@Override
	public void initData() {
		// A missing extras bundle and a missing ORDER_ID end the same way: a toast, a log line and
		// finish, with no request sent.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			if (extras.getString(Constants.ORDER_ID) != null) {
				orderId = extras.getString(Constants.ORDER_ID);
				loadData();
			} else {
				mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
				Logger.e("进入 LoanSubmitSuccessAty 传参错误");
				finish();
			}
		} else {
			mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
			Logger.e("进入 LoanSubmitSuccessAty 传参错误");
			finish();
		}
	}

	@OnClick(R.id.btn_order_pay)
	public void onViewClicked() {
		String content = mResources.getString(R.string.aty_pay_order_pay_sure);
		// Only the right button starts payment; the left button's handler is empty, so payment
		// goes ahead only after an explicit confirm.
		BaseDoubleBtnDialog dialog = new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater()).
				setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
					@Override
					public void clickRightBtn(int tag) {
						getAliInfo();
					}

					@Override
					public void clickLeftBtn(int tag) {
					}
				})
				.setTag(1)
				.setTitle(mResources.getString(R.string.app_name))
				.setContent(content)
				.create();
		dialog.show();


	}

	private void loadData() {
		mAty.getmProgressDialogManager().showSystemLoading(null);
		// Title and button text are set here rather than in initView, so they appear only once a
		// valid order id has been read.
		btbOrderPay.setTitleText(mResources.getString(R.string.aty_loan_pay_repayment));
		btnOrderPay.setText(mResources.getString(R.string.aty_loan_pay_repayment));
		GetRequest<String> request =
				OkGo.<String>get("https://203.0.113.10" + String.format(API_ORDERS_PREVIEW_REPAY, orderId));
		request.headers(MyHeaderUtil.getHttpHeaders()).tag(this).execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
			@Override
			protected void realSuccess(String s) {
				mAty.getmProgressDialogManager().cancelSystemLoading();
				// A null parse result, which Gson gives for an empty body, is treated like a
				// server error and closes the page.
				PayOrderRes res = new Gson().fromJson(s, PayOrderRes.class);
				if (res != null) {
					tvOrderPayAmount.setText(Tools.bigDecimalToString(res.getLoanAmount()));
					tvOrderPayDays.setText(mResources.getString(R.string.aty_loan_detail_repayment_days, String.valueOf(res.getLoanPeriod())));
					tvOrderPayServiceAmount.setText(Tools.bigDecimalToString(res.getFeeAmount()));
					tvOrderPayStatus.setText(res.getStatusText());
					tvOrderPayApplyTime.setText(res.getLoanDate());
					tvOrderPayShouldDate.setText(res.getRepayDate());
					tvOrderPayLateFee.setText(Tools.bigDecimalToString(res.getPenaltInterest()));
					tvOrderPayTotal.setText(Tools.bigDecimalToString(res.getTotalAmount()));
				} else {
					mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
					finish();
				}
			}

			// Any failure while loading the preview finishes the page, so the pay button is never
			// left showing without order details.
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


	private static final int SDK_PAY_FLAG = 100;
	/**
	 * Trade number from the repay reply; queryResult formats it into the result URL, so it must be
	 * set before the pay flow reaches that call.
	 */
	String outTradeNo;
	// 延时查询支付结果，离开页面时取消
	private Disposable queryResultDelay;


	private void getAliInfo() {
		mAty.getmProgressDialogManager().showSystemLoading(null);
		PostRequest<String> request =
				OkGo.<String>post("https://203.0.113.10" + String.format(API_ORDERS_REPAY, orderId));
		request.headers(MyHeaderUtil.getHttpHeaders()).tag(this).execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
			@Override
			protected void realSuccess(String s) {
				mAty.getmProgressDialogManager().cancelSystemLoading();
				// The reply is parsed into a plain map; appRequestString and outTradeNo must both
				// be present, otherwise the page shows a server error and closes.
				HashMap<String, String> hashMap = new Gson().fromJson(s, HashMap.class);
				if (hashMap != null && hashMap.containsKey("appRequestString") && hashMap.containsKey("outTradeNo")) {
					String appRequestString = hashMap.get("appRequestString");
					outTradeNo = hashMap.get("outTradeNo");
					aliPay(appRequestString);
				} else {
					mSnackBarAndToastManager.showToast(mResources.getString(R.string.server_error));
					finish();
				}
			}

			// Unlike loadData, a failed repay request only hides the loading dialog and keeps the
			// page open, so the user can press pay again.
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
	 * Runs payV2 off the main thread and reports back through a Message whose what is SDK_PAY_FLAG
	 * and whose obj is the SDK's result map.
	 */
	public void aliPay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayOrderAty.this);
				// payV2 blocks until the payment flow returns; passing true asks the SDK to show
				// its own loading view.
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

	/**
	 * Created without a Looper while the activity is being constructed, so it is bound to the main
	 * thread and handleMessage can touch views and dialogs.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// msg.obj is the result map posted by aliPay; PayResult reads the result text and the
			// status from it.
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			Log.e("yan", resultInfo);
			if (TextUtils.equals(resultStatus, "9000")) {
				// 延时后向服务端查询支付结果
				mProgressDialogManager.showSystemLoading(mResources.getString(R.string.pay_result_confirm));

				// Waits three seconds on an io scheduler, then calls queryResult on the main
				// thread; the emitted string is ignored and only the delay matters. The Disposable
				// is kept so onDestroy can cancel a pending query.
				queryResultDelay = Observable.just("Tavin").delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						queryResult();
					}
				});
			} else {
				// Any status other than the success code only shows a failure toast; no server
				// query is made and the page stays open.
				mSnackBarAndToastManager.showToast(mResources.getString(R.string.pay_result_fail));
			}
		}
	};


	@Override
	protected void onDestroy() {
		// Disposing cancels the delayed query if the page closes within the three seconds, which
		// keeps queryResult from running on a destroyed page.
		super.onDestroy();
		if (queryResultDelay != null) {
			queryResultDelay.dispose();
		}
	}

	private void queryResult() {
		// All three outcomes end in a single-button dialog whose button calls
		// finishActivityKeepBottom(1). Only the message differs: the success text for realSuccess,
		// and the unconfirmed text for a data error or a network error.
		mAty.getmProgressDialogManager().showSystemLoading(null);
		GetRequest<String> request =
				OkGo.<String>get("https://203.0.113.10" + String.format(QUERY_RESULT, outTradeNo));
		request.headers(MyHeaderUtil.getHttpHeaders()).tag(this).execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
			@Override
			protected void realSuccess(String s) {
				mAty.getmProgressDialogManager().cancelSystemLoading();
				BaseSingleBtnDialog dialog = new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
						.setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
							@Override
							public void clickBtn(int tag) {
								AppManager.getAppManager().finishActivityKeepBottom(1);
							}
						})
						.setTag(1)
						.setTitle(mResources.getString(R.string.app_name))
						.setContent(mResources.getString(R.string.pay_result_success))
						.create();
				dialog.show();
			}

			@Override
			protected void successDataWrong(Response<String> response) {
				super.successDataWrong(response);
				mAty.getmProgressDialogManager().cancelSystemLoading();
				BaseSingleBtnDialog dialog = new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
						.setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
							@Override
							public void clickBtn(int tag) {
								AppManager.getAppManager().finishActivityKeepBottom(1);
							}
						})
						.setTag(1)
						.setTitle(mResources.getString(R.string.app_name))
						.setContent(mResources.getString(R.string.pay_result_confirm_fail))
						.create();
				dialog.show();
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				mAty.getmProgressDialogManager().cancelSystemLoading();
				BaseSingleBtnDialog dialog = new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
						.setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
							@Override
							public void clickBtn(int tag) {
								AppManager.getAppManager().finishActivityKeepBottom(1);
							}
						})
						.setTag(1)
						.setTitle(mResources.getString(R.string.app_name))
						.setContent(mResources.getString(R.string.pay_result_confirm_fail))
						.create();
				dialog.show();
			}
		});
	}
}
