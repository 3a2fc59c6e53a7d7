/*
 * Base class for Robolectric tests that drive the app's screens against a local backend started
 * for each test. Before each test the backend starts, its address goes into a system property, and
 * the OkGo client gets an interceptor that records plain-HTTP requests to any other address. After
 * each test the activities are finished, the backend is stopped, and that record must be empty.
 * Helpers open activities and follow the ones they start, type and click, wait for toasts and
 * dialogs by running the main looper, and set up state by calling the backend directly with the
 * stored token.
 */
package com.syrolin.kongtoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.syrolin.kongtoubao.backend.BackendServer;
import com.syrolin.kongtoubao.constants.Constants;
import com.yan.base.application.AppManager;
import com.yan.base.application.GlobalPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh replacement backend with one user, and the server setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * These are the credentials and identity of the single user the backend is seeded with, and
     * tests compare screens against them.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";
    protected static final String NAME = "张三";
    protected static final String ID_CARD_NO = "110101199003074518";
    protected BackendServer server;
    /**
     * Copy-on-write because the interceptor adds to it from OkHttp's worker threads while the test
     * thread reads it in stopServer.
     */
    private final List<HttpUrl> cleartext = new CopyOnWriteArrayList<>();

    /** Also notes each address the app asks for without TLS (before the server setting applies), but the backend's own links. */
    @Before
    public void startServer() {
        server = BackendServer.start(PHONE, PASSWORD, NAME, ID_CARD_NO);
        System.setProperty(App.SERVER_PROPERTY, server.baseUrl());
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        // Inserted at index 0, so it sees each request before any interceptor already on the
        // client; the request goes on unchanged.
        client.interceptors().add(0, chain -> {
            HttpUrl url = chain.request().url();
            if (!url.isHttps() && !url.toString().startsWith(server.baseUrl())) {
                cleartext.add(url);
            }
            return chain.proceed(chain.request());
        });
        // newBuilder carries over the existing client's settings, so the added interceptor is the
        // only difference in the replacement.
        OkGo.getInstance().setOkHttpClient(client.build());
    }

    @After
    public void stopServer() {
        // Activities are finished and the backend is stopped before the assertion, so a failing
        // check still leaves no server running.
        AppManager.getAppManager().finishAllActivity();
        server.stop();
        assertEquals("asked for without TLS", Collections.emptyList(), cleartext);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, as the app's answers
     * arrive from other threads.
     */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        // At most 1000 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real time,
        // so a wait gives up after about 10 s of looper time. The looper runs once before the
        // first check, so pending tasks are flushed even when the condition already holds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idleUntilToast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle then runs
        // whatever those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity that the given one started last, as Android would. */
    protected static Activity follow(Activity from) {
        // The started intent is consumed here, so a later check does not see it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        try {
            // The class to open comes from the intent's component, and the same intent is passed
            // on so its extras reach the new activity.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then idles the looper so that ButterKnife's debouncing lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The latest dialog shown, waiting for it to appear. */
    protected static Dialog idleUntilDialog(String content) {
        // The latest dialog must be showing and its content must contain the given text, so an
        // earlier or dismissed dialog does not match.
        idleUntil("dialog " + content, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog(), com.yan.base.R.id.tv_base_dialog_content).contains(content));
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // Returning an empty string for a missing or non-text view lets the dialog condition call
        // contains without a null check.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Calls the backend directly with the stored token (a test's own set-up, not the app's). */
    protected String call(String method, String path, RequestBody body) throws IOException {
        // The token goes in as a bearer header, and a null body suits GET.
        Request request = new Request.Builder().url(server.baseUrl() + path).method(method, body)
                .header("Authorization", "Bearer " + GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            // Any non-2xx answer fails the test with the path and the backend's message.
            if (!response.isSuccessful()) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        }
    }

    protected static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    protected static RequestBody image(String... textParts) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        // Text parts come as name, value pairs, so image("delta", "delta") adds one field named
        // delta beside the three-byte image.
        for (int i = 0; i < textParts.length; i += 2) {
            builder.addFormDataPart(textParts[i], textParts[i + 1]);
        }
        return builder.build();
    }

    /** Completes the four verification steps and binds a card through the backend, as the verification screens do. */
    protected void verifyAll() throws IOException {
        // The calls follow the order of the verification screens; the backend refuses liveness
        // before a face is verified, as idCardRefusesBadScansAndFailedLiveness shows.
        call("POST", "/cash/api/realNameAuth/ocrIdCard", image());
        call("POST", "/cash/api/realNameAuth/faceVerify", image());
        call("POST", "/cash/api/realNameAuth/livingBodyVerify", image("delta", "delta"));
        call("POST", "/cash/api/whiteKnight/authFinished", json("{}"));
        call("POST", "/cash/api/alipayAccount/submit", json("{\"alipayAccount\":\"zhangsan@example.com\"}"));
        call("POST", "/cash/api/bankcards", json("{\"bankcardNo\":\"6222020200112233445\"}"));
    }

    /** Logs in as the app does and stores the token, as LoginAty leaves it. */
    protected void storeLogin() throws IOException {
        // Uses the password grant with form fields and the seeded user's credentials.
        Request request = new Request.Builder().url(server.baseUrl() + "/uaa/oauth/token")
                .post(new FormBody.Builder().add("username", PHONE).add("password", PASSWORD).add("grant_type", "password").build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String token = new JsonParser().parse(response.body().string()).getAsJsonObject().get("access_token").getAsString();
            // Phone, password and token are stored and committed together, matching what a login
            // through the screen leaves, as startWithoutTokenLogsInAndOpensMain checks.
            GlobalPreference.getInstance().putString(Constants.PHONE, PHONE);
            GlobalPreference.getInstance().putString(Constants.PASSWORD, PASSWORD);
            GlobalPreference.getInstance().putString(Constants.ACCESS_TOKEN, token);
            GlobalPreference.getInstance().commit();
        }
    }
}
