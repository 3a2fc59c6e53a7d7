/*
 * Tests the verification centre and its four steps against the local backend: per-step status and
 * progress, the account input dialog, the ID card scan with face liveness, binding, showing and
 * removing a bank card, and the carrier sign-in. Scanner and liveness answers are fed by calling
 * onActivityResult directly with hand-built intents. Outcomes are read from toasts, activity
 * results and the backend's verifyStatus answer. Set-up that belongs to other steps goes straight
 * to the backend through call, so each test starts from a known server state.
 */
package com.syrolin.kongtoubao.aty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syrolin.kongtoubao.AppTestBase;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.utils.FileUtil;
import com.yan.base.application.GlobalPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationTest extends AppTestBase {
    private static final String CARD = "6222020200112233445";
    private static final String LICENCE_FAIL = "身份证识别服务授权失败，请稍后重试";
    private static final String LIVE_OK = "{\"result\":\"验证成功\"}";
    /**
     * These are images the ID card screen keeps on disk: the first three come from the card scans
     * and the fourth from liveness, and all four are deleted once verification succeeds.
     */
    private static final String[] SAVED = {"ID_CARD_FRONT.jpg", "ID_CARD_BACK.jpg", "ID_CARD_HEAD.jpg", "FACE_BEST_IMG.jpg"};
    private static final byte[] IMG = {1, 2, 3};
    private static final int SURE = R.id.btn_id_card_authentication_sure;

    private static Activity openUntil(Class<? extends Activity> cls, int id, String shown) {
        Activity aty = open(cls, null);
        // Waits until the view shows the given text, which marks that the screen's first answer
        // has arrived.
        idleUntil(shown, () -> shown.equals(text(aty, id)));
        return aty;
    }

    /** done: 0/1 for id card, bank card, carrier, Alipay. */
    private static void assertStatuses(Activity centre, String done) {
        int[] ids = {R.id.tv_authentication_id_card, R.id.tv_authentication_bank_card, R.id.tv_authentication_yunying, R.id.tv_authentication_zhifubao};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(done.charAt(i) == '1' ? "已认证" : "未认证", text(centre, ids[i]));
        }
        // The done count is the number of 1s: "0101" leaves "11" once the zeros are removed,
        // giving 2/4.
        assertEquals("已完成 " + done.replace("0", "").length() + "/4", text(centre, R.id.tv_authentication_progress));
    }

    /** Clicks an item, returns the intent started for a result. */
    private static Intent opens(Activity centre, int item, Class<?> expected) {
        click(centre, item);
        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // A non-negative request code shows the screen was started for a result, and the centre
        // reloads when that result comes back, as the tests below rely on.
        assertTrue(started.requestCode >= 0);
        return started.intent;
    }

    private boolean status(String step) throws Exception {
        // Reads one boolean, such as idCardStatus or bankCardStatus, from the backend's status
        // answer.
        return new JsonParser().parse(call("GET", "/cash/api/account/verifyStatus", null)).getAsJsonObject().get(step).getAsBoolean();
    }

    private void bindCard() throws Exception {
        call("POST", "/cash/api/bankcards", json("{\"bankcardNo\":\"" + CARD + "\"}"));
    }

    private static void confirm(String content) {
        click(idleUntilDialog(content).findViewById(com.yan.base.R.id.btn_base_dialog_right));
    }

    private static void assertFinishedOk(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static Intent scan(int side, byte[] card, byte[] portrait) {
        // The side and image extras mimic the scanner's answer: side 0 fills the portrait face,
        // which needs a portrait image, and side 1 fills the emblem face.
        return new Intent().putExtra("side", side).putExtra("idcardImg", card).putExtra("portraitImg", portrait);
    }

    private static Intent liveness(String result, boolean best) {
        HashMap<String, byte[]> images = new HashMap<>();
        if (best) {
            images.put("image_best", IMG);
        }
        // images holds image_best only when best is true, so the screen can be given a liveness
        // answer without its best photo.
        return new Intent().putExtra("result", result).putExtra("delta", "delta").putExtra("images", images);
    }

    /** Runs the action, waits for the toast to be shown anew. */
    private static void idleUntilNewToast(String text, Runnable action) {
        // Counting first means an earlier toast with the same text, such as the repeated licence
        // failure, does not end the wait at once.
        int before = ShadowToast.shownToastCount();
        action.run();
        idleUntil("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(latestToast()));
    }

    @Test
    public void centreShowsEachStepAndOpensIt() throws Exception {
        storeLogin();
        call("POST", "/cash/api/alipayAccount/submit", json("{\"alipayAccount\":\"zhangsan@example.com\"}"));
        // Only the account step is done on the backend, so the centre shows 1/4 with just the last
        // status set.
        Activity centre = openUntil(AuthenticationAty.class, R.id.tv_authentication_progress, "已完成 1/4");
        assertStatuses(centre, "0001");
        opens(centre, R.id.ll_authentication_id_card, IDCardAuthenticationAty.class);
        opens(centre, R.id.ll_authentication_yunying, BQSAuthenticationAty.class);
        // With no card bound, the bank card item opens the adding screen; once a card is bound,
        // the same item opens the bound-card screen.
        Intent add = opens(centre, R.id.ll_authentication_bank_card, BankAddAuthenticationAty.class);
        bindCard();
        // Delivering RESULT_OK to the centre makes it reload the statuses.
        shadowOf(centre).receiveResult(add, RESULT_OK, null);
        idleUntil("reload", () -> "已认证".equals(text(centre, R.id.tv_authentication_bank_card)));
        assertStatuses(centre, "0101");
        opens(centre, R.id.ll_authentication_bank_card, BankBoundAuthenticationAty.class);
    }

    @Test
    public void centreWithoutStatusesShowsTheErrorAndOpensNothing() {
        AuthenticationAty centre = open(AuthenticationAty.class, null);
        // No login is stored, so the status request is refused, and afterwards the items answer
        // with a server-error toast and open nothing.
        idleUntilToast("登录已过期，请重新登录");
        click(centre, R.id.ll_authentication_id_card);
        assertEquals("服务器开小差了，请稍后重试", latestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void alipayAccountIsAskedForAndSubmitted() throws Exception {
        storeLogin();
        Activity centre = openUntil(AuthenticationAty.class, R.id.tv_authentication_progress, "已完成 0/4");
        click(centre, R.id.ll_authentication_zhifubao);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // An empty account is refused with a toast and the dialog stays open; surrounding spaces
        // are accepted and the dialog closes.
        click(submit);
        assertEquals("请输入支付宝账号", latestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText(" zhangsan@example.com ");
        click(submit);
        assertFalse(dialog.isShowing());
        idleUntilToast("支付宝账号已提交");
        idleUntil("reload", () -> "已认证".equals(text(centre, R.id.tv_authentication_zhifubao)));
        assertStatuses(centre, "0001");
    }

    @Test
    public void idCardIsScannedUploadedAndVerifiedBehindTheLicence() throws Exception {
        storeLogin();
        IDCardAuthenticationAty aty = open(IDCardAuthenticationAty.class, null);
        // The licence check fails here, once at opening and again on each scan tap, yet uploads
        // still go through onActivityResult.
        idleUntilToast(LICENCE_FAIL);
        idleUntilNewToast(LICENCE_FAIL, () -> click(aty, R.id.ll_id_card_authentication_man));
        idleUntilNewToast(LICENCE_FAIL, () -> click(aty, R.id.ll_id_card_authentication_badge));

        click(aty, SURE);
        assertEquals("请上传身份证人像面", latestToast());
        // Request code 1 carries a scan, and the backend's OCR answer fills the name and ID number
        // with the seeded user's values.
        idleUntilNewToast("图片上传成功", () -> aty.onActivityResult(1, RESULT_OK, scan(0, IMG, IMG)));
        assertEquals(NAME, text(aty, R.id.tv_authentication_id_card_name));
        assertEquals(ID_CARD_NO, text(aty, R.id.tv_id_card_authentication_id_num));
        click(aty, SURE);
        assertEquals("请上传身份证国徽面", latestToast());
        // The emblem face needs no portrait image.
        idleUntilNewToast("图片上传成功", () -> aty.onActivityResult(1, RESULT_OK, scan(1, IMG, null)));

        click(aty, SURE);
        confirm("请确认身份信息无误");
        idleUntilToast("人脸识别服务授权失败，请稍后重试");
        // The face licence fails too, so the confirmed upload starts no screen, and the liveness
        // answer is fed directly with request code 2.
        assertNull(shadowOf(aty).getNextStartedActivity()); // neither scan nor liveness screen
        // Only the three scan images exist before liveness.
        for (int i = 0; i < 3; i++) {
            assertTrue(SAVED[i], FileUtil.getPath(aty, SAVED[i]).exists());
        }
        aty.onActivityResult(2, RESULT_OK, liveness(LIVE_OK, true));
        idleUntilToast("身份认证成功");
        assertFinishedOk(aty);
        // Success removes all four saved images, including the best liveness image.
        for (String name : SAVED) {
            assertFalse(name, FileUtil.getPath(aty, name).exists());
        }
        assertTrue(status("idCardStatus"));
    }

    @Test
    public void idCardRefusesBadScansAndFailedLiveness() throws Exception {
        storeLogin();
        IDCardAuthenticationAty aty = open(IDCardAuthenticationAty.class, null);
        idleUntilToast(LICENCE_FAIL);
        aty.onActivityResult(1, RESULT_CANCELED, null);
        aty.onActivityResult(2, RESULT_CANCELED, null);
        idleUntilNewToast("头像截取失败，请重新扫描身份证人像面", () -> aty.onActivityResult(1, RESULT_OK, scan(0, IMG, null)));
        // An empty card image is refused as unrecognisable; after both refusals the name stays
        // empty and confirm still asks for the portrait face.
        idleUntilNewToast("图片无法识别", () -> aty.onActivityResult(1, RESULT_OK, scan(0, new byte[0], IMG)));
        click(aty, SURE);
        assertEquals("请上传身份证人像面", latestToast());
        assertEquals("", text(aty, R.id.tv_authentication_id_card_name));

        // Three refused liveness answers (a failed result, no best image, and a result that is not
        // JSON) each get the same retry toast.
        for (Intent refused : new Intent[]{liveness("{\"result\":\"验证失败\"}", true), liveness(LIVE_OK, false), liveness("失败", true)}) {
            idleUntilNewToast("人脸识别未通过，请重试", () -> aty.onActivityResult(2, RESULT_OK, refused));
        }
        // no face verified on the server yet: it refuses, the screen stays
        idleUntilNewToast("活体验证失败", () -> aty.onActivityResult(2, RESULT_OK, liveness(LIVE_OK, true)));
        assertFalse(aty.isFinishing());
        assertFalse(status("idCardStatus"));
    }

    @Test
    public void bankCardIsBoundForTheVerifiedHolder() throws Exception {
        storeLogin();
        // The holder name is filled from the verified identity, which openUntil waits for.
        Activity aty = openUntil(BankAddAuthenticationAty.class, R.id.et_bank_authentication_add_name, NAME);
        // A name made only of a space counts as empty.
        type(aty, R.id.et_bank_authentication_add_name, " ");
        click(aty, R.id.btn_bank_add_authentication);
        assertEquals("请输入持卡人姓名", latestToast());
        type(aty, R.id.et_bank_authentication_add_name, NAME);
        click(aty, R.id.btn_bank_add_authentication);
        assertEquals("请输入银行卡号", latestToast());
        type(aty, R.id.et_bank_authentication_add_card, CARD);
        click(aty, R.id.btn_bank_add_authentication);
        confirm("确认绑定该银行卡吗？");
        idleUntilToast("银行卡绑定成功");
        assertFinishedOk(aty);
        // The backend lists the card masked down to its first four and last four digits.
        assertTrue(call("GET", "/cash/api/bankcards", null).contains("6222 **** **** 3445"));
    }

    @Test
    public void malformedBankCardShowsTheServersRefusal() throws Exception {
        storeLogin();
        Activity aty = openUntil(BankAddAuthenticationAty.class, R.id.et_bank_authentication_add_name, NAME);
        // The app passes this short number on after confirmation, and the refusal comes from the
        // backend.
        type(aty, R.id.et_bank_authentication_add_card, "6222 02");
        click(aty, R.id.btn_bank_add_authentication);
        confirm("确认绑定该银行卡吗？");
        idleUntilToast("银行卡号格式不正确");
        assertFalse(aty.isFinishing());
        assertFalse(status("bankCardStatus"));
    }

    @Test
    public void boundCardIsShownAndRemoved() throws Exception {
        storeLogin();
        bindCard();
        Activity aty = openUntil(BankBoundAuthenticationAty.class, R.id.tv_bank_authentication_bank_name, "中国工商银行");
        assertEquals("持卡人：" + NAME, text(aty, R.id.tv_bank_authentication_user_name));
        assertEquals("6222 **** **** 3445", text(aty, R.id.tv_bank_authentication_num));
        // The bind date is today's date in the default time zone, in the same pattern as
        // Tools.formatTime.
        assertEquals("绑定时间：" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(aty, R.id.tv_bank_authentication_date));
        click(aty, R.id.btn_bank_authentication_bound_remove);
        confirm("确定要解除绑定该银行卡吗？");
        idleUntilToast("银行卡已解除绑定");
        assertFinishedOk(aty);
        assertFalse(status("bankCardStatus"));
    }

    @Test
    public void boundCardStaysWhileALoanIsOutstanding() throws Exception {
        storeLogin();
        // A fully verified user can take a loan, and that outstanding loan blocks unbinding.
        verifyAll();
        call("POST", "/cash/api/orders", json("{\"loanAmount\":\"1000\"}"));
        Activity aty = openUntil(BankBoundAuthenticationAty.class, R.id.tv_bank_authentication_bank_name, "中国工商银行");
        click(aty, R.id.btn_bank_authentication_bound_remove);
        confirm("确定要解除绑定该银行卡吗？");
        idleUntilToast("有未还清的借款，不能解绑");
        // The result stays RESULT_CANCELED and the card stays bound.
        assertEquals(RESULT_CANCELED, shadowOf(aty).getResultCode());
        assertTrue(status("bankCardStatus"));
    }

    @Test
    public void carrierSignInFinishesAndTheCentreShowsIt() throws Exception {
        storeLogin();
        Activity centre = openUntil(AuthenticationAty.class, R.id.tv_authentication_progress, "已完成 0/4");
        Intent request = opens(centre, R.id.ll_authentication_yunying, BQSAuthenticationAty.class);
        // Opened with the centre's intent so that its result can be handed back below.
        BQSAuthenticationAty bqs = open(BQSAuthenticationAty.class, request);
        idleUntil("carrier verified", () -> "运营商认证成功".equals(text(bqs, R.id.tv_bqs_authentication_result)));
        assertEquals(View.VISIBLE, bqs.findViewById(R.id.btn_bqs_authentication_sure).getVisibility());
        click(bqs, R.id.btn_bqs_authentication_sure);
        assertTrue(bqs.isFinishing());
        // The carrier screen's result code is handed to the centre with receiveResult.
        shadowOf(centre).receiveResult(request, shadowOf(bqs).getResultCode(), null);
        idleUntil("reload", () -> "已认证".equals(text(centre, R.id.tv_authentication_yunying)));
        assertStatuses(centre, "0010");
    }

    @Test
    public void carrierFailsWhenTheFinishIsRefused() throws Exception {
        storeLogin();
        BQSAuthenticationAty bqs = open(BQSAuthenticationAty.class, null);
        idleUntil("progress", () -> bqs.findViewById(R.id.tv_bqs_authentication_result).getVisibility() == View.VISIBLE);
        // Replacing the token once progress shows makes the finishing request fail as an expired
        // login.
        GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, "expired");
        GlobalPreference.getInstance().commit();
        idleUntil("failure", () -> "运营商认证失败，请稍后重试".equals(text(bqs, R.id.tv_bqs_authentication_result)));
        assertEquals("登录已过期，请重新登录", latestToast());
        assertEquals(View.VISIBLE, bqs.findViewById(R.id.btn_bqs_authentication_sure).getVisibility());
        // A fresh login is stored only so that status can call the backend.
        storeLogin();
        assertFalse(status("yunyingStatus"));
    }
}
