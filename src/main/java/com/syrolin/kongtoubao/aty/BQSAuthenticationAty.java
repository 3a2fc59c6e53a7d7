/*
 * Runs the BqsCrawlerCloudSDK's loginMno flow and shows a circular progress while the outcome is
 * reported to the server. initData fetches the user's details with a GET, hands them to the SDK
 * and starts the login. On login success, an RxJava interval ticks the progress view on the main
 * thread, and the first tick past 80 fires a single POST announcing completion. That POST's
 * result, or a login failure, sets the progress to 100, stops the ticks and shows the result text
 * and the confirm button. The ticks, the query flag and singleTime are the state shared across
 * these callbacks.
 */
package com.syrolin.kongtoubao.aty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bqs.crawler.cloud.sdk.BqsCrawlerCloudSDK;
import com.bqs.crawler.cloud.sdk.BqsParams;
import com.bqs.crawler.cloud.sdk.OnLoginResultListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.yan.base.BaseAty;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.widget.CircleProgress;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.WhiteKnightInitInfoRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import static com.syrolin.kongtoubao.constants.ConstantUrl.WHITE_KNIGHT_AUTH_FINISHED;
import static com.syrolin.kongtoubao.constants.ConstantUrl.WHITE_KNIGHT_INIT_INFO;

public class BQSAuthenticationAty extends BaseAty implements OnLoginResultListener {
    @BindView(R.id.btb_bqs_authentication)
    BaseToolbar btbBqsAuthentication;
    @BindView(R.id.btn_bqs_authentication_sure)
    Button btnBqsAuthenticationSure;
    @BindView(R.id.cp_bqs_authentication)
    CircleProgress cpBqsAuthentication;
    @BindView(R.id.tv_bqs_authentication_result)
    TextView tvBqsAuthenticationResult;
    /**
     * Set when the upload starts and never reset, so each activity instance posts the completion
     * at most once even though ticks keep arriving.
     */
    boolean query = false;
    /**
     * Holds the interval subscription; clear() disposes it and stops the ticks.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Milliseconds between progress ticks. It is replaced from the server's delay once the init
     * info arrives.
     */
    private long singleTime = 300;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_qbs_authentication;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbBqsAuthentication, true);
        btbBqsAuthentication.setTitleText(mResources.getString(R.string.aty_phone_authentication_title));
        btbBqsAuthentication.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {

            @Override
            public void clickRight(int position) {
            }

            @Override
            public void clickLeft(int position) {
                // Stops the ticks before leaving so no later tick touches views or starts the
                // upload.
                mCompositeDisposable.clear();
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        getInfo();
    }

    // Advances the progress up to 90 and starts the upload once past 80
    private DisposableObserver getObserver() {
        return new DisposableObserver<Long>() {


            @Override
            public void onNext(Long progress) {
                // The interval emits 0, 1, 2, and so on, so the tick count doubles as the percent
                // shown. From 90 on, the view stays pinned at 90 until the upload result sets 100
                // and clears the ticks.
                if (progress < 90) {

                    if (progress > 50) {
                        tvBqsAuthenticationResult.setVisibility(View.VISIBLE);
                    }
                    // With 300 ms ticks, tick 81 arrives about 24.3 s after login success. The
                    // flag keeps every later tick from posting again while the request is in
                    // flight.
                    if (progress > 80 && !query) {
                        query = true;
                        upLoad();
                    }
                    cpBqsAuthentication.setValueWithoutAnimation(progress);
                } else {
                    cpBqsAuthentication.setValueWithoutAnimation(90f);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void finish() {
        super.finish();
        // Disposes the interval on every path that goes through finish, including the error
        // handlers and the confirm button.
        mCompositeDisposable.clear();
    }

    @OnClick({R.id.btn_bqs_authentication_sure})
    public void onViewClicked() {
        finish();

    }

    private void getInfo() {
        // The loading dialog stays up until the GET returns; each callback below cancels it.
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> getRequest = OkGo.get("https://203.0.113.10" + WHITE_KNIGHT_INIT_INFO);
        getRequest.headers(MyHeaderUtil.getHttpHeaders());
        getRequest.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String data) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // The response body is parsed straight into the init-info model, whose name, cert
                // number, mobile and partner id fill the SDK parameters.
                WhiteKnightInitInfoRes info = new Gson().fromJson(data, WhiteKnightInitInfoRes.class);
                BqsParams params = new BqsParams();
                params.setName(info.getName());
                params.setCertNo(info.getCertNo());
                params.setMobile(info.getMobile());
                params.setPartnerId(info.getPartnerId());


                // The SDK gets the params, this activity as its host, and this activity as its
                // result listener before loginMno starts. Its outcome therefore arrives in
                // onLoginSuccess or onLoginFailure.
                BqsCrawlerCloudSDK.setParams(params);
                BqsCrawlerCloudSDK.setFromActivity(BQSAuthenticationAty.this);
                BqsCrawlerCloudSDK.setOnLoginResultListener(BQSAuthenticationAty.this);
                params.setThemeColor(getResources().getColor(R.color.colorPrimary));

                BqsCrawlerCloudSDK.loginMno();
                // Spreads the server delay over 80 ticks so the upload starts near that delay. For
                // example, 8000 gives 100 ms per tick, while 0 keeps the 300 ms default.
                singleTime = info.getDelayMilSecs() == 0 ? 300 : info.getDelayMilSecs() / 80;
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                // A rejected response closes the screen, since the SDK is never configured without
                // the user's details; onError below does the same for request failures.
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

    @Override
    public void onLoginSuccess(int result) {
        // The interval fires at once and then every singleTime ms. Ticks are produced on the io
        // scheduler but delivered on the main thread, because the observer updates views.
        mCompositeDisposable.add(Observable.interval(0, singleTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }

    @Override
    public void onLoginFailure(String errorCode, String errorMessage, int result) {
        // Every SDK login failure takes the same path as a failed upload; the error code and
        // message are not shown.
        fail();
    }

    private void fail() {
        // Stops the ticks first so no later tick overwrites the 100 set below or starts the
        // upload.
        mCompositeDisposable.clear();
        cpBqsAuthentication.setValueWithoutAnimation(100);
        btnBqsAuthenticationSure.setVisibility(View.VISIBLE);
        tvBqsAuthenticationResult.setVisibility(View.VISIBLE);
        tvBqsAuthenticationResult.setText(mResources.getString(R.string.aty_phone_authentication_bqs_fail));
    }

    private void upLoad() {
        // The completion POST carries only the shared headers and no body.
        PostRequest<String> postRequest = OkGo.post("https://203.0.113.10" + WHITE_KNIGHT_AUTH_FINISHED);
        postRequest.headers(MyHeaderUtil.getHttpHeaders());
        postRequest.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String s) {
                // Success ends the run: the progress is set to full, the ticks are stopped, and
                // the confirm button and success text are shown.
                cpBqsAuthentication.setValueWithoutAnimation(100);
                btnBqsAuthenticationSure.setVisibility(View.VISIBLE);
                mCompositeDisposable.clear();
                tvBqsAuthenticationResult.setVisibility(View.VISIBLE);
                tvBqsAuthenticationResult.setText(mResources.getString(R.string.aty_phone_authentication_bqs_success));
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                fail();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                fail();
            }
        });
    }

}
