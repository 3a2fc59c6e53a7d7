/*
 * Checks how BaseStringCallBack sorts answers to real requests made from a login screen. A
 * successful body goes to realSuccess. An error answer goes to successDataWrong, which toasts the
 * server's message. A request that cannot connect only produces the network-error toast. The
 * overridden callbacks record what reached them in the two fields that the assertions read.
 */
package com.syrolin.kongtoubao.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syrolin.kongtoubao.App;
import com.syrolin.kongtoubao.AppTestBase;
import com.syrolin.kongtoubao.aty.LoginAty;
import com.syrolin.kongtoubao.constants.ConstantUrl;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.yan.base.BaseAty;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseStringCallBackTest extends AppTestBase {
    /**
     * Set only by realSuccess and successDataWrong, so null means that path was not taken.
     */
    private String body;
    private Response<String> wrong;

    private void get(String url) {
        // The login screen hosts the callback, and its toast manager shows the messages.
        final BaseAty aty = open(LoginAty.class, null);
        OkGo.<String>get(url).headers(MyHeaderUtil.getHttpHeaders()).execute(new BaseStringCallBack(aty, aty.getmSnackBarAndToastManager()) {
            @Override
            protected void realSuccess(String s) {
                body = s;
            }

            @Override
            protected void successDataWrong(Response<String> response) {
                // The base handling still runs first, so the toast appears before the response is
                // recorded.
                super.successDataWrong(response);
                wrong = response;
            }
        });
    }

    @Test
    public void aRequestToTheFixedAddressReachesTheSetServerAndSucceeds() {
        get("https://203.0.113.10/cash/app/version/android?versionCode=1000");
        idleUntil("answer", () -> body != null);
        assertTrue(body, body.contains("\"versionName\":\"1.0.00\""));
        assertNull(wrong);
    }

    @Test
    public void anotherAnswerShowsTheServersMessage() {
        get(ConstantUrl.BASE_URL + ConstantUrl.HOME);
        idleUntil("401", () -> wrong != null);
        // Without a login, the home request is answered 401, and its message is shown.
        assertEquals(401, wrong.code());
        assertEquals("登录已过期，请重新登录", latestToast());
        assertNull(body);
    }

    @Test
    public void noAnswerShowsANetworkError() throws Exception {
        int closedPort;
        // A free port is taken and the socket closed right away, so nothing listens on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // With the server property aimed at the closed port, the request must fail to connect.
        System.setProperty(App.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        get(ConstantUrl.BASE_URL + ConstantUrl.HOME);
        idleUntilToast("网络连接失败，请稍后重试");
        assertNull(body);
        assertNull(wrong);
    }
}
