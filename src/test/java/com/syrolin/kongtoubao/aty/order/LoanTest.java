/*
 * Drives the app's loan screens under Robolectric against the base class's test server, and checks
 * what each screen shows and which screen it opens next. Each screen is started through start,
 * which records its ActivityController in screens. That lets comeBack pause and resume a screen as
 * if one above it had closed, and lets closeScreens tear main screens down. Orders are created,
 * settled and read straight through server calls (borrow, settle, order), so a test can set up
 * state that the UI must then reflect. Payment goes through PayTask, whose next answer
 * payThroughAlipay sets before confirming the dialog.
 */
package com.syrolin.kongtoubao.aty.order;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.syrolin.kongtoubao.*;
import com.syrolin.kongtoubao.aty.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Supplier;

import static android.os.Looper.getMainLooper;
import static com.syrolin.kongtoubao.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoanTest extends AppTestBase {
    /**
     * The dialog questions shown before repaying and before paying a renewal fee; confirm waits
     * for them and accepts them.
     */
    private static final String REPAY = "确认使用支付宝还款吗？", RENEW = "确认使用支付宝支付续期费用吗？";
    /**
     * The right-hand and single buttons of the base library's dialogs, which press clicks.
     */
    private static final int RIGHT = com.yan.base.R.id.btn_base_dialog_right, SINGLE = com.yan.base.R.id.btn_base_dialog_single;
    /**
     * Keyed by the activity so comeBack can find its controller; start fills it.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @After
    public void closeScreens() {
        // payV2 consumes an answer by resetting it to null, but an answer the test set and never
        // used would carry over, so it is cleared here and the next test starts from PayTask's
        // unpaid default.
        PayTask.answerNextPayWith(null);
        screens.forEach((screen, controller) -> { // LoanFg hears LoanEvent until its screen is destroyed
            // Only MainAty screens are taken through pause, stop and destroy; the other recorded
            // screens are left as they are.
            if (screen instanceof MainAty) controller.pause().stop().destroy();
        });
    }

    @Test
    public void loanTabRoutesByVerificationAndCredit() throws Exception {
        storeLogin();
        MainAty main = openMain();
        View loan = tab(main, 0), want = loan.findViewById(btn_fg_loan_want), me = tab(main, 1);
        // Before verification, the loan tab shows no credit and the me tab shows its no-loan card.
        idleUntil("credit", () -> "0.00".equals(text(loan, tv_fg_loan_money)) && me.findViewById(tv_order_no_loan) != null);
        click(want);
        // An unverified user who asks to borrow is sent to authentication instead.
        started(main, AuthenticationAty.class);

        verifyAll();
        // Resuming main makes the tabs reload, so the credit granted by verifyAll shows as
        // 3000.00.
        comeBack(main);
        idleUntil("credit", () -> "3000.00".equals(text(loan, tv_fg_loan_money)));
        click(me.findViewById(tv_order_no_loan));
        started(main, LoanAty.class);

        // Borrowing the whole 3000 through the server uses up the credit, so the loan button only
        // toasts and starts nothing.
        borrow("3000");
        comeBack(main);
        idleUntil("no credit", () -> "0.00".equals(text(loan, tv_fg_loan_money)));
        click(want);
        assertEquals("当前没有可用额度", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        server.stop(); // the network drops while the tabs come back: each says so, the main screen stays
        // The count is read before comeBack so that only the two new error toasts, one from each
        // tab, are counted.
        int toasts = ShadowToast.shownToastCount();
        comeBack(main);
        idleUntil("both tabs' errors", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("网络连接失败，请稍后重试", latestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void applyShowsFeesAndSubmitsTheChosenAmount() throws Exception {
        verifiedUser();
        LoanAty loan = openLoan();
        SeekBar bar = loan.findViewById(seekBar);
        // The asserted figures fit a 500.00 start and 100.00 per step: 500 + 5 × 100 = 1000.00,
        // and 25 steps reach the 3000.00 end that openLoan waits for. The 100.00 fee taken from
        // 1000.00 leaves 900.00 paid out.
        assertEquals(25, bar.getMax());
        bar.setProgress(5);
        assertEquals(asList("500.00", "14天", "6222 **** **** 3445", "1000.00", "100.00", "900.00"), texts(root(loan),
                tv_loan_start, tv_loan_time, tv_loan_account, tv_loan_amount, tv_loan_server_amount, tv_loan_real_amount));

        click(loan, btn_loan);
        // Submitting before the agreement box is ticked only raises a single-button notice.
        press(idleUntilDialog("请先阅读并同意《借款协议》"), SINGLE);
        click(loan, cb_loan_agree_protocol);
        confirm(loan, btn_loan, "确认提交本次借款申请吗？");
        idleUntil("submit", loan::isFinishing);
        Activity done = next(loan, LoanSubmitSuccessAty.class);
        assertEquals(asList("1000.00", "14"), texts(root(done), tv_loan_success_amount, tv_loan_success_days));
        click(done, tv_loan_success_detail);
        // The orderId handed to the detail screen is checked by reading that order's amount back
        // from the server.
        assertEquals("1000.00", order(started(done, LoanOrderDetailAty.class).getStringExtra("orderId"), "loanAmount"));
    }

    @Test
    public void protocolShowsTheTermsForTheChosenAmount() throws Exception {
        verifiedUser();
        MainAty main = openMain();
        click(tab(main, 0).findViewById(tv_fg_loan_agree_protocol));
        String html = protocolHtml(next(main, ProtocolWebViewAty.class));
        // Opened from the main loan tab, no amount is chosen yet, so the terms carry the user's
        // name and defer to the apply page.
        assertTrue(html, html.contains(NAME) && html.contains("以借款申请页面所示为准"));

        LoanAty loan = openLoan();
        ((SeekBar) loan.findViewById(seekBar)).setProgress(5);
        // With progress 5 chosen, the terms must name the 1000.00 amount and the 100.00 fee.
        click(loan, tv_loan_agree_protocol);
        html = protocolHtml(next(loan, ProtocolWebViewAty.class));
        assertTrue(html, html.contains("借款金额：人民币 1000.00 元") && html.contains("服务费：100.00 元"));
    }

    @Test
    public void orderDetailOffersRepayAndRenewOnlyWhileOwed() throws Exception {
        verifiedUser();
        String id = borrow("1000");
        Activity detail = start(LoanOrderDetailAty.class, forOrder(id));
        idleUntil("detail", () -> "1000.00".equals(text(detail, tv_order_detail_amount)));
        // The loan date is today and repayment falls 14 days later; 900.00 is the amount paid out
        // after the fee.
        assertEquals(asList("待还款", "14天", day(0), day(14), "900.00", "0.00"), texts(root(detail), tv_order_detail_status_desc,
                aty_loan_detail_repayment_time, tv_loan_detail_loan_date, tv_loan_detail_repayment_day, tv_loan_detail_real_money,
                tv_loan_detail_delay_money));
        // While the order is owed, the status is green and both the repay and renew buttons show.
        assertState(root(detail), R.color.status_green, true, tv_order_detail_status_desc, btn_loan_detail, btn_loan_keep_loan);
        click(detail, btn_loan_detail);
        assertEquals(id, started(detail, PayOrderAty.class).getStringExtra("orderId"));
        click(detail, btn_loan_keep_loan);
        assertEquals(id, started(detail, RenewOrderAty.class).getStringExtra("orderId"));

        // The order is settled on the server rather than through the UI; comeBack then reloads the
        // detail, which turns gray and hides both buttons.
        settle(id);
        comeBack(detail);
        idleUntil("settled", () -> "已还清".equals(text(detail, tv_order_detail_status_desc)));
        assertState(root(detail), R.color.status_gray, false, tv_order_detail_status_desc, btn_loan_detail, btn_loan_keep_loan);
    }

    @Test
    public void repaySettlesTheOrderOncePaid() throws Exception {
        verifiedUser();
        String id = borrow("1000");
        // Main is opened so the test can check that a successful repayment closes pay and detail
        // but leaves main open.
        MainAty main = openMain();
        Activity detail = start(LoanOrderDetailAty.class, forOrder(id));
        click(detail, btn_loan_detail);
        PayOrderAty pay = next(detail, PayOrderAty.class);
        idleUntil("preview", () -> "1000.00".equals(text(pay, tv_order_pay_total)));
        assertEquals(asList("1000.00", "14天", "100.00", "待还款", day(0), day(14), "0.00"), texts(root(pay),
                tv_order_pay_amount, tv_order_pay_days, tv_order_pay_service_amount, tv_order_pay_status,
                tv_order_pay_apply_time, tv_order_pay_should_date, tv_order_pay_late_fee));
        // No answer is set yet, so PayTask answers unpaid and the screen reports a failed payment.
        confirm(pay, btn_order_pay, REPAY);
        idleUntilToast("支付失败，请稍后重试");
        payThroughAlipay(pay, btn_order_pay, REPAY, () -> pay.outTradeNo, true);
        assertTrue(pay.isFinishing() && detail.isFinishing() && !main.isFinishing());
        assertEquals("PAYOFF", order(id, "status"));
    }

    @Test
    public void renewMovesTheRepayDateOnlyOncePaymentIsConfirmed() throws Exception {
        verifiedUser();
        String id = borrow("1000");
        MainAty main = openMain();
        RenewOrderAty renew = start(RenewOrderAty.class, forOrder(id));
        idleUntil("preview", () -> "100.00".equals(text(renew, tv_order_renew_total)));
        // The renewal period runs from today to day 28, which is the current repay date of day 14
        // plus another 14-day term.
        assertEquals(asList(day(0), "14", day(0) + " 至 " + day(28), "1000.00", "100.00", "0.00"), texts(root(renew),
                tv_order_renew_apply_time, tv_order_renew_days, tv_order_renew_time,
                tv_order_renew_orig_amount, tv_order_renew_service_amount, tv_order_renew_late_fee));
        // Alipay reports paid, but the server never confirms the trade, so the dialog says the
        // result is unconfirmed and the repay date must stay at day 14.
        payThroughAlipay(renew, btn_order_renew, RENEW, () -> renew.outTradeNo, false);
        assertTrue(renew.isFinishing() && !main.isFinishing());
        assertEquals(day(14), order(id, "repayDate"));

        RenewOrderAty again = start(RenewOrderAty.class, forOrder(id));
        // Once a second renewal is confirmed, the repay date moves to day 28 and the order is
        // still owed.
        payThroughAlipay(again, btn_order_renew, RENEW, () -> again.outTradeNo, true);
        assertEquals(asList(day(28), "NEED_REPAY"), asList(order(id, "repayDate"), order(id, "status")));
    }

    @Test
    public void orderCentreShowsTheEmptyCardThenCurrentAndPastOrders() throws Exception {
        verifiedUser();
        // A settled 500 order exists before home loads, so the past-orders tab has a row and the
        // current tab is empty.
        settle(borrow("500"));
        MainAty main = openMain();
        View me = tab(main, 1);
        // The settled order leaves the full 3000.00 credit available.
        idleUntil("home", () -> me.findViewById(cv_item_order) != null && "3000.00".equals(text(tab(main, 0), tv_fg_loan_money)));
        click(me.findViewById(ll_fg_me_order));
        OrderCenterAty centre = next(main, OrderCenterAty.class);
        View now = tab(centre, 0);
        idleUntil("empty card", () -> now.findViewById(tv_order_no_loan) != null);
        click(now.findViewById(tv_order_no_loan));
        started(main, LoanAty.class);

        String id = borrow("1000");
        // Resuming the centre reloads its lists after the new 1000 order.
        comeBack(centre);
        View row = firstRow(centre, 0);
        assertCard(row, "1000.00", "待还款", R.color.status_green, true);
        assertOpensTheOrder(centre, row, id);
        assertCard(firstRow(centre, 1), "500.00", "已还清", R.color.status_gray, false);
        assertNull("the empty card stays over the new order", now.findViewById(tv_order_no_loan));
    }

    @Test
    public void meTabShowsVerificationLastOrderAndContact() throws Exception {
        storeLogin();
        MainAty main = openMain();
        View me = tab(main, 1);
        // Before verification, the me tab shows the phone number as the user's name.
        idleUntil("home", () -> PHONE.equals(text(me, tv_fg_me_name)));
        assertVerification(me, "未认证", R.color.font_notice, R.drawable.icon_authentication_center);
        click(me.findViewById(ll_fg_me_order));
        assertEquals("暂无借款订单", latestToast());
        click(me.findViewById(ll_fg_me_contact_us));
        // Pressing the right-hand button of the contact dialog must start a dial Intent for the
        // service number.
        press(idleUntilDialog("客服电话：400-800-1234\n工作时间：工作日 9:00-18:00"), RIGHT);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_DIAL, "tel:400-800-1234"), asList(dial.getAction(), dial.getDataString()));

        verifyAll();
        String id = borrow("1000");
        comeBack(main);
        // After verification and one order, the me tab shows the verified state and a card for the
        // latest order.
        idleUntil("last order", () -> me.findViewById(cv_item_order) != null);
        assertVerification(me, "已认证", R.color.font_black, R.drawable.icon_authentication_center_success);
        assertCard(me, "1000.00", "待还款", R.color.status_green, true);
        assertOpensTheOrder(main, me, id);
        click(me.findViewById(ll_fg_me_order));
        started(main, OrderCenterAty.class);
    }

    @Test
    public void feedbackRefusesBlankTextAndSends() throws Exception {
        storeLogin();
        MainAty main = openMain();
        click(tab(main, 1).findViewById(com.yan.base.R.id.ll_base_toolbar_left));
        Activity feedback = next(main, FeedbackAty.class);
        // Text made only of spaces counts as blank.
        type(feedback, et_feedback, "  ");
        click(feedback, btn_feed_back);
        assertEquals("请输入反馈内容", latestToast());
        type(feedback, et_feedback, "希望提高额度");
        click(feedback, btn_feed_back);
        // Pressing the thanks dialog's single button closes the feedback screen.
        press(idleUntilDialog("感谢您的反馈"), SINGLE);
        assertTrue(feedback.isFinishing());
    }

    /** Alipay answers paid; the trade is confirmed only when the test marks it paid. */
    private void payThroughAlipay(Activity screen, int button, String question, Supplier<String> tradeNo, boolean confirmed) {
        // The trade number before confirming is kept, so the wait below can tell a new trade from
        // an earlier one, as when the same order is renewed twice.
        String before = tradeNo.get();
        PayTask.answerNextPayWith("9000");
        confirm(screen, button, question);
        idleUntil("trade", () -> tradeNo.get() != null && !tradeNo.get().equals(before));
        // The server marks the trade paid before the result dialog is answered, only when the test
        // wants the payment confirmed.
        if (confirmed) server.markPaid(tradeNo.get());
        press(idleUntilDialog(confirmed ? "支付成功" : "暂未确认到支付结果"), SINGLE);
    }

    private static void confirm(Activity screen, int button, String question) {
        // The button raises a question dialog, and its right-hand button accepts it.
        click(screen, button);
        press(idleUntilDialog(question), RIGHT);
    }

    private static void assertCard(View card, String amount, String status, int colour, boolean actions) {
        // Every order in these tests is made today, so its dates are always today and 14 days
        // later.
        assertEquals(asList(amount, "借款日期：" + day(0), "借款期限：14天", "还款日期：" + day(14), status), texts(card,
                tv_item_order_amount, tv_item_order_time, tv_item_order_days, tv_item_order_loan_repay, tv_item_order_status));
        assertState(card, colour, actions, tv_item_order_status, tv_item_order_pay, tv_item_order_renew);
    }

    /** The status colour, and whether the repay and renew actions show. */
    private static void assertState(View root, int colour, boolean actions, int status, int repay, int renew) {
        // The status colour is read from the background GradientDrawable. isShown is false if the
        // view or any of its ancestors is hidden.
        assertEquals(asList(colour(colour), actions, actions), asList(((GradientDrawable) root.findViewById(status).getBackground())
                .getColor().getDefaultColor(), root.findViewById(repay).isShown(), root.findViewById(renew).isShown()));
    }

    private static void assertOpensTheOrder(Activity host, View card, String id) {
        // links and targets are parallel arrays: clicking links[i] must start targets[i] with the
        // same orderId.
        int[] links = {tv_item_order_pay, tv_item_order_renew, cv_item_order};
        Class<?>[] targets = {PayOrderAty.class, RenewOrderAty.class, LoanOrderDetailAty.class};
        for (int i = 0; i < 3; i++) {
            click(card.findViewById(links[i]));
            assertEquals(id, started(host, targets[i]).getStringExtra("orderId"));
        }
    }

    private static void assertVerification(View me, String text, int colour, int icon) {
        TextView state = me.findViewById(tv_fg_me_authentication_center);
        ImageView image = me.findViewById(iv_fg_me_authentication_center);
        // The icon is compared through the drawable shadow's resource id, not the drawable object.
        assertEquals(asList(text, colour(colour), icon), asList(state.getText().toString(), state.getCurrentTextColor(),
                shadowOf(image.getDrawable()).getCreatedFromResId()));
    }

    private void verifiedUser() throws IOException { storeLogin(); verifyAll(); }

    private MainAty openMain() {
        // The storage and phone-state permissions are granted before MainAty starts, so it starts
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return start(MainAty.class, null);
    }

    private LoanAty openLoan() {
        LoanAty loan = start(LoanAty.class, null);
        // The loan screen is usable once its 3000.00 upper limit has loaded.
        idleUntil("loan info", () -> "3000.00".equals(text(loan, tv_loan_end)));
        return loan;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before its controller is
        // recorded.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.put(controller.get(), controller);
        // Idling the main looper runs the work the new screen posted.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** As when a screen above it closes. */
    private void comeBack(Activity screen) {
        // Pausing and then resuming runs the screen's onResume again, which is where these screens
        // reload.
        screens.get(screen).pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The Intent the previous screen started is reused, so its extras, such as orderId, reach the
     * new screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) { return start(cls, started(from, cls)); }

    private static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing Intent is compared as null, so the failure names the expected class.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static Intent forOrder(String id) { return new Intent().putExtra("orderId", id); }

    /** Main screen: 0 loan, 1 me; order centre: 0 current, 1 past. */
    private static View tab(FragmentActivity screen, int index) {
        // Tabs are found by their place in the fragment manager's list, in the order given above.
        return screen.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static View firstRow(OrderCenterAty centre, int tab) {
        RecyclerView list = tab(centre, tab).findViewById(rv_order);
        // Rows appear only after the order list has loaded.
        idleUntil("orders", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String protocolHtml(Activity protocol) {
        WebView web = protocol.findViewById(wv_protocol);
        idleUntil("protocol", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page is read as the last data the WebView loaded with a base URL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View root(Activity screen) { return screen.findViewById(android.R.id.content); }

    private static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(root, id));
        return texts;
    }

    private static int colour(int res) { return RuntimeEnvironment.getApplication().getColor(res); }

    /**
     * The date is given in ISO-8601 form, as LocalDate.toString gives it, to match how the screens
     * show dates.
     */
    private static String day(int fromToday) { return LocalDate.now().plusDays(fromToday).toString(); }

    private String borrow(String amount) throws IOException {
        // The amount gains ".00", so "1000" is sent as "1000.00"; the new orderId is returned.
        return field(call("POST", "/cash/api/orders", json("{\"loanAmount\":\"" + amount + ".00\"}")), "orderId");
    }

    private void settle(String id) throws IOException { // as a confirmed Alipay repayment does
        // The repay action yields a trade number. Once that trade is marked paid, the result query
        // lets the server record the payment.
        String trade = field(call("POST", "/cash/api/orders/" + id + "?action=repay", json("{}")), "outTradeNo");
        server.markPaid(trade);
        call("GET", "/cash/alipay/queryResult?outTradeNo=" + trade, null);
    }

    private String order(String id, String key) throws IOException {
        return field(call("GET", "/cash/api/orders/" + id, null), key);
    }

    private static String field(String json, String key) {
        // If the key is missing, get returns null and getAsString then throws.
        return new JsonParser().parse(json).getAsJsonObject().get(key).getAsString();
    }
}
