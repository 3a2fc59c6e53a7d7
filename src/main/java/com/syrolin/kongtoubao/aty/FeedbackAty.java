/*
 * Feedback screen that posts the text typed into one field to the suggestions endpoint. Clicking
 * send checks the field with Tools.isNull, disables the button and calls feedback. feedback sends
 * the text as a JSON object under the key suggestion, with the shared headers. On success a
 * one-button dialog appears and its button closes the screen. On either failure path the loading
 * dialog is dropped and the button made clickable again, so the user can send again.
 */
package com.syrolin.kongtoubao.aty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yan.base.BaseAty;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import java.util.HashMap;
import java.util.Map;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.SUGGESTIONS;

public class FeedbackAty extends BaseAty {
    @BindView(R.id.btb_feed_back)
    BaseToolbar btbFeedBack;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_feed_back)
    Button btnFeedBack;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound only after the base setup in super.onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbFeedBack, true);
        btbFeedBack.setTitleText(mResources.getString(R.string.feedback_title));
        btbFeedBack.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int tag) {
                onBackPressed();
            }

            @Override
            public void clickRight(int tag) {
            }
        });
    }

    /**
     * Nothing is loaded up front; the screen only acts on the send click.
     */
    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_feed_back)
    public void onViewClicked() {
        // An empty field stops here, before any request, and leaves the button clickable.
        if (Tools.isNull(etFeedback)) {
            mSnackBarAndToastManager.showToast(mResources.getString(R.string.feedback_null));
            return;
        }
        // Disabling the button keeps repeat clicks from sending duplicates while a request is in
        // flight. Every callback path turns it back on.
        btnFeedBack.setClickable(false);
        feedback();
    }

    private void feedback() {
        mAty.getmProgressDialogManager().showSystemLoading(null);

        PostRequest<String> request = OkGo.post(BASE_URL + SUGGESTIONS);
        // Typing slow loading produces the body {"suggestion":"slow loading"}.
        Map<String, String> map = new HashMap<>();
        map.put("suggestion", etFeedback.getText().toString());
        request.headers(MyHeaderUtil.getHttpHeaders()).upJson(new Gson().toJson(map)).tag(this);
        request.execute(new BaseStringCallBack(mAty, mAty.getmSnackBarAndToastManager()) {
            @Override
            protected void realSuccess(String s) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                btnFeedBack.setClickable(true);
                // The screen closes only when the user taps the dialog's button, not as soon as
                // the post succeeds.
                new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                        .setTag(1)
                        .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                            @Override
                            public void clickBtn(int tag) {
                                finish();
                            }
                        })
                        .setContent(mResources.getString(R.string.feedback_success))
                        .create().show();
            }

            // Calls super first so the base callback reports the problem. The screen stays open
            // with its text intact.
            @Override
            protected void successDataWrong(Response<String> response) {
                super.successDataWrong(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                btnFeedBack.setClickable(true);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAty.getmProgressDialogManager().cancelSystemLoading();
                btnFeedBack.setClickable(true);
            }
        });
    }
}
