/*
 * Loads the loan agreement as HTML from the server and shows it in a WebView. The request path is
 * LOAN_PROTOCOL formatted with an amount, which is taken from the intent only when the type extra
 * is 2. The loading dialog is closed on every callback path.
 */
package com.syrolin.kongtoubao.aty;

import android.webkit.WebView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yan.base.BaseAty;
import com.yan.base.toolbar.BaseToolbar;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.LOAN_PROTOCOL;

/**
 * 借款协议：protocol_web_view_type 为 1（借款首页，通用协议）或 2（借款页，带 protocol_web_view_amount 金额）
 */
public class ProtocolWebViewAty extends BaseAty {
    @BindView(R.id.btb_protocol_web_view)
    BaseToolbar btbProtocolWebView;
    @BindView(R.id.wv_protocol)
    WebView wvProtocol;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_protocol_web_view;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbProtocolWebView, true);
        btbProtocolWebView.setTitleText(mResources.getString(R.string.protocol_title));
        btbProtocolWebView.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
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
        // Type defaults to 1 when absent, and any type other than 2 ignores the amount extra. For
        // example, type 2 with amount 5000 puts 5000 into the path, while type 1 puts an empty
        // string there.
        String amount = getIntent().getIntExtra("protocol_web_view_type", 1) == 2 ? getIntent().getStringExtra("protocol_web_view_amount") : "";
        mProgressDialogManager.showSystemLoading(null);
        // A type 2 intent with no amount extra gives null, which is replaced here by an empty
        // string before formatting.
        OkGo.<String>get(BASE_URL + String.format(LOAN_PROTOCOL, amount == null ? "" : amount))
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this)
                .execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
                    @Override
                    protected void realSuccess(String html) {
                        mProgressDialogManager.cancelSystemLoading();
                        // The response body is rendered as UTF-8 HTML with no base URL.
                        wvProtocol.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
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
