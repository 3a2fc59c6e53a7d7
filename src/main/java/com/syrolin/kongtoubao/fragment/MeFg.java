/*
 * Shows the user's account screen: a toolbar with feedback and logout actions, three tappable
 * rows, and a card for the user's latest order. Each onResume calls getHomeData, which fetches the
 * home payload, keeps it in homeRes and rebuilds the verification row and the order card from it.
 * onViewClicked reads homeRes, so a tap before the first response arrives sees a null homeRes: the
 * contact row then does nothing and the order row shows the no-order toast. Dialing and logout
 * both go through one double-button dialog listener that switches on the tag each dialog was built
 * with.
 */
package com.syrolin.kongtoubao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yan.base.BaseAty;
import com.yan.base.BaseFg;
import com.yan.base.application.AppManager;
import com.yan.base.application.GlobalPreference;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.aty.AuthenticationAty;
import com.syrolin.kongtoubao.aty.FeedbackAty;
import com.syrolin.kongtoubao.aty.LoginAty;
import com.syrolin.kongtoubao.aty.order.LoanOrderDetailAty;
import com.syrolin.kongtoubao.aty.order.OrderCenterAty;
import com.syrolin.kongtoubao.aty.order.PayOrderAty;
import com.syrolin.kongtoubao.aty.order.RenewOrderAty;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.event.LoanEvent;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.HomeRes;
import com.syrolin.kongtoubao.model.response.LastOrderBean;
import com.syrolin.kongtoubao.net.BaseStringCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import yyydjk.com.library.CouponView;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.HOME;

public class MeFg extends BaseFg {

    @BindView(R.id.btb_fg_me)
    BaseToolbar btbFgMe;
    @BindView(R.id.civ_fg_me_photo)
    CircleImageView civFgMePhoto;
    @BindView(R.id.tv_fg_me_name)
    TextView tvFgMeName;
    @BindView(R.id.iv_fg_me_authentication_center)
    ImageView ivFgMeAuthenticationCenter;
    @BindView(R.id.tv_fg_me_authentication_center)
    TextView tvFgMeAuthenticationCenter;
    @BindView(R.id.ll_fg_me_authentication_center)
    LinearLayout llFgMeAuthenticationCenter;
    @BindView(R.id.iv_fg_me_contact_us)
    ImageView ivFgMeContactUs;
    @BindView(R.id.tv_fg_me_contact_us)
    TextView tvFgMeContactUs;
    @BindView(R.id.ll_fg_me_contact_us)
    LinearLayout llFgMeContactUs;
    @BindView(R.id.iv_fg_me_order)
    ImageView ivFgMeOrder;
    @BindView(R.id.tv_fg_me_order)
    TextView tvFgMeOrder;
    @BindView(R.id.ll_fg_me_order)
    LinearLayout llFgMeOrder;
    @BindView(R.id.sv_fg_me)
    ScrollView svFgMe;
    @BindView(R.id.ll_fg_me)
    LinearLayout llFgMe;

    /**
     * Tags given to BaseDoubleBtnDialog so the single mBaseDialogDoubleBtnClickListener can tell
     * the contact dialog from the logout dialog, which is why the two values must differ.
     */
    private static final int DIALOG_CALL = 1;
    private static final int DIALOG_LOGIN_OUT = 2;

    /**
     * Last parsed home response. It is null until the first successful fetch and is replaced on
     * every fetch, including with null when the body parses to nothing.
     */
    HomeRes homeRes;

    /**
     * Request code sent when the verification screen is launched. It equals DIALOG_CALL, but one
     * is an activity request code and the other is a dialog tag, so the two never meet.
     */
    public static final int REQUEST_AUTHENTICATIONATY = 1;

    /**
     * Nothing is loaded here. Data is fetched in onResume instead, so it refreshes each time the
     * screen comes back to the foreground.
     */
    @Override
    public void initData() {

    }

    @Override
    public int setContentLayout() {
        return R.layout.fg_me;
    }

    /**
     * Sets up the toolbar. The left action opens feedback, and the right action only asks for
     * confirmation with tag DIALOG_LOGIN_OUT; the actual logout runs later in clickRightBtn.
     */
    @Override
    public void initView(View parent) {
        setBaseToolbar(btbFgMe, false);
        btbFgMe.setTitleText(mAty.getResources().getString(R.string.fg_me));
        btbFgMe.setDefaultLayoutRight(null, mResources.getString(R.string.login_out));
        btbFgMe.setDefaultLayoutLeft(null, mResources.getString(R.string.feed_back));
        btbFgMe.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickLeft(int postion) {
                mAty.startActivity(new Intent(mAty, FeedbackAty.class));
            }

            @Override
            public void clickRight(int postion) {
                new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                        .setBaseDialogDoubleBtnClickListener(mBaseDialogDoubleBtnClickListener)
                        .setTag(DIALOG_LOGIN_OUT)
                        .setTitle(mResources.getString(R.string.app_name))
                        .setContent(String.format(mResources.getString(R.string.login_out_confirm)))
                        .create()
                        .show();
            }
        });
    }


    /**
     * Handles the three rows, which the view binding wires up with debounced listeners.
     * Verification always opens. The contact row needs homeRes with contact info, otherwise the
     * tap is ignored. The order row needs a last order, otherwise it shows a toast.
     */
    @OnClick({R.id.ll_fg_me_authentication_center, R.id.ll_fg_me_contact_us,
            R.id.ll_fg_me_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fg_me_authentication_center:
                startActivityForResult(new Intent(mAty, AuthenticationAty.class), REQUEST_AUTHENTICATIONATY);
                break;
            case R.id.ll_fg_me_contact_us:
                if (homeRes != null && homeRes.getContactUs() != null) {
                    // The number is stored before the dialog opens because the dial handler in
                    // clickRightBtn reads it from preferences, not from homeRes.
                    GlobalPreference.getInstance().putString(Constants.SERVICE_TEL, homeRes.getContactUs().getServiceTel());
                    GlobalPreference.getInstance().commit();
                    // The content is formatted with the phone number first and the working time
                    // second, so the resource's placeholders must follow that order.
                    new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                            .setBaseDialogDoubleBtnClickListener(mBaseDialogDoubleBtnClickListener)
                            .setTag(DIALOG_CALL)
                            .setTitle(mResources.getString(R.string.fg_me_contact_us))
                            .setContent(String.format(mResources.getString(R.string.fg_me_contact_us_dialog), homeRes.getContactUs().getServiceTel(), homeRes.getContactUs().getWorkingTime()))
                            .create()
                            .show();
                }
                break;
            case R.id.ll_fg_me_order:
                // The order center opens only if the response reported a latest order. When
                // homeRes is still null because no response has arrived yet, the toast is shown as
                // well.
                if (homeRes != null && homeRes.getLastOrder() != null) {
                    mAty.startActivity(new Intent(mAty, OrderCenterAty.class));
                } else {
                    mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.item_order_no));
                }
                break;
        }
    }

    /**
     * Shows a loading indicator, then sends a GET to BASE_URL + HOME with the shared headers. Each
     * of the three callbacks (success, wrong data, error) cancels the indicator. On success the
     * body is parsed with Gson and the screen is repainted from the result.
     */
    private void getHomeData() {
        mAty.getmProgressDialogManager().showSystemLoading(null);
        GetRequest<String> request = OkGo.get(BASE_URL + HOME);
        // Tagging the request with this fragment lets OkGo cancel its requests as a group by that
        // tag.
        request.headers(MyHeaderUtil.getHttpHeaders()).tag(this);
        request.execute(new BaseStringCallBack((BaseAty) getActivity(), mAty.getmSnackBarAndToastManager()) {
            @Override
            protected void realSuccess(String response) {
                mAty.getmProgressDialogManager().cancelSystemLoading();
                // When Gson yields null, for example because the body held no JSON content, the
                // else branch below shows the server_error toast.
                homeRes = new Gson().fromJson(response, HomeRes.class);
                if (null != homeRes) {
                    tvFgMeName.setText(String.valueOf(homeRes.getPhone()));
                    // A missing verify status counts as not verified. Only an explicit true status
                    // shows the verified text, the black color and the success icon.
                    if (homeRes.getVerifyStatus() != null && homeRes.getVerifyStatus().getStatus()) {
                        tvFgMeAuthenticationCenter.setText(mResources.getText(R.string.fg_me_authentication));
                        tvFgMeAuthenticationCenter.setTextColor(mResources.getColor(R.color.font_black));
                        ivFgMeAuthenticationCenter.setImageResource(R.drawable.icon_authentication_center_success);
                    } else {
                        tvFgMeAuthenticationCenter.setText(mResources.getText(R.string.fg_me_not_authentication));
                        tvFgMeAuthenticationCenter.setTextColor(mResources.getColor(R.color.font_notice));
                        ivFgMeAuthenticationCenter.setImageResource(R.drawable.icon_authentication_center);
                    }
                    // Keeps the stored service number in step with the latest response.
                    if (homeRes != null && homeRes.getContactUs() != null) {
                        GlobalPreference.getInstance().putString(Constants.SERVICE_TEL, homeRes.getContactUs().getServiceTel());
                        GlobalPreference.getInstance().commit();
                    }
                    // Clears the previous card first. Without this, every resume would append
                    // another card below the old one.
                    llFgMe.removeAllViews();
                    LastOrderBean lastOrder = homeRes.getLastOrder();
                    if (null != lastOrder) {

                        // Inflated against llFgMe with attachToRoot false, so it takes its layout
                        // params from the parent. It is added explicitly at the end.
                        View orderView = LayoutInflater.from(mAty).inflate(R.layout.item_order, llFgMe, false);
                        TextView tvStatus = orderView.findViewById(R.id.tv_item_order_status);
                        CouponView cvLayout = orderView.findViewById(R.id.cv_item_order);
                        TextView tvAmount = orderView.findViewById(R.id.tv_item_order_amount);
                        TextView tvTime = orderView.findViewById(R.id.tv_item_order_time);
                        TextView tvDays = orderView.findViewById(R.id.tv_item_order_days);
                        TextView tvPay = orderView.findViewById(R.id.tv_item_order_pay);
                        TextView tvRenew = orderView.findViewById(R.id.tv_item_order_renew);
                        TextView tvOrderLoanRepay = orderView.findViewById(R.id.tv_item_order_loan_repay);
                        // Pay and renew appear only while the order needs repayment, and only then
                        // get click listeners; otherwise both are hidden.
                        if (lastOrder.isNeedRepay()) {
                            tvPay.setVisibility(View.VISIBLE);
                            tvRenew.setVisibility(View.VISIBLE);
                            tvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mAty, PayOrderAty.class);
                                    // Pay and renew pass the id under Constants.ORDER_ID, while
                                    // the detail screen below reads it under
                                    // LoanOrderDetailAty.ORDER_ID.
                                    intent.putExtra(Constants.ORDER_ID,
                                            lastOrder.getOrderId());
                                    startActivity(intent);
                                }
                            });
                            tvRenew.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mAty,
                                            RenewOrderAty.class);
                                    intent.putExtra(Constants.ORDER_ID,
                                            lastOrder.getOrderId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvPay.setVisibility(View.GONE);
                            tvRenew.setVisibility(View.GONE);
                        }

                        // A null status is skipped because a switch on a null String throws
                        // NullPointerException. Statuses not listed keep the background from
                        // item_order. For example, OVERDUE gets red and PAYOFF gets gray.
                        if (lastOrder.getStatus() != null) {
                            switch (lastOrder.getStatus()) {
                                case "NEED_REPAY":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_green));
                                    break;
                                case "AUDITING":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_yellow));
                                    break;
                                case "REJECT":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                    break;
                                case "OVERDUE":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                    break;
                                case "WAIT_PAY":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_green));
                                    break;
                                case "PAY_FAILED":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_red));
                                    break;
                                case "PAYOFF":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_gray));
                                    break;
                                case "PAY_PROCESS":
                                    tvStatus.setBackground(mResources.getDrawable(R.drawable.bg_item_order_status_blue));
                                    break;
                            }
                        }

                        // Tapping the card body opens the detail screen for this same order.
                        cvLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mAty, LoanOrderDetailAty.class);
                                intent.putExtra(LoanOrderDetailAty.ORDER_ID,
                                        lastOrder.getOrderId());
                                startActivity(intent);
                            }
                        });

                        // The label comes from the server's statusText, separate from the status
                        // code used for the coloring above.
                        tvStatus.setText(lastOrder.getStatusText());
                        tvAmount.setText(Tools.bigDecimalToString(lastOrder.getLoanAmount()));
                        tvTime.setText(String.format(mResources.getString(R.string.item_order_loan_time), lastOrder.getLoanDate()));
                        // The period is turned into text before formatting, so a period of 7 fills
                        // the placeholder with "7".
                        tvDays.setText(String.format(mResources.getString(R.string.item_order_loan_days), String.valueOf(lastOrder.getLoanPeriod())));

                        // The repay line is hidden when Tools.isNull reports no repay date.
                        // Otherwise it is filled with the formatted date and made visible.
                        if (Tools.isNull(lastOrder.getRepayDate())) {
                            tvOrderLoanRepay.setVisibility(View.GONE);
                        } else {
                            tvOrderLoanRepay.setText(String.format(mResources.getString(R.string.item_order_loan_repay), String.valueOf(lastOrder.getRepayDate())));
                            tvOrderLoanRepay.setVisibility(View.VISIBLE);
                        }

                        llFgMe.addView(orderView);
                    } else {
                        // With no last order, a placeholder card is shown instead. Its loan button
                        // posts a LoanEvent on the default EventBus, and registered subscribers
                        // react to it.
                        View emptyLayout = LayoutInflater.from(mAty).inflate(R.layout.item_order_no, llFgMe, false);
                        emptyLayout.findViewById(R.id.tv_order_no_loan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new LoanEvent());
                            }
                        });
                        llFgMe.addView(emptyLayout);
                    }
                } else {
                    // A null parse result is reported as a server error. Any previous card stays
                    // on screen because removeAllViews runs only in the non-null branch.
                    mAty.getmSnackBarAndToastManager().showToast(mAty.getResources().getString(R.string.server_error));
                }
            }

            // Both failure callbacks run super first and then dismiss the indicator that
            // getHomeData showed, so it is not left on screen after a failed request.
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
     * Refetches on every resume, so coming back from the verification, payment or renewal screens
     * shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeData();
    }


    //退出、联系我们dialog监听
    private BaseDialogDoubleBtnClickListener mBaseDialogDoubleBtnClickListener = new BaseDialogDoubleBtnClickListener() {
        // The left button does nothing for either dialog.
        @Override
        public void clickLeftBtn(int tag) {

        }

        // The right button confirms, and the code branches on the dialog's tag. DIALOG_CALL opens
        // the dialer with tel: plus the stored number, so a stored 12345 becomes tel:12345.
        // ACTION_DIAL only fills in the number and does not place the call.
        @Override
        public void clickRightBtn(int tag) {
            switch (tag) {
                case DIALOG_CALL:
                    mAty.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GlobalPreference.getInstance().getString(Constants.SERVICE_TEL))));
                    break;
                // Clears the phone, password and access token to empty strings. It commits them
                // before all activities tracked by AppManager are finished and the login screen is
                // started, so that screen reads the cleared values.
                case DIALOG_LOGIN_OUT:
                    GlobalPreference.getInstance().putString(Constants.PHONE, "");
                    GlobalPreference.getInstance().putString(Constants.PASSWORD, "");
                    GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, "");
                    GlobalPreference.getInstance().commit();
                    AppManager.getAppManager().finishAllActivity();
                    mAty.startActivity(new Intent(mAty, LoginAty.class));
                    break;
            }
        }
    };
}
