/*
 * Stand-in for the carrier sign-in SDK (com.bqs.crawler.cloud.sdk), whose service cannot be had: loginMno()
 * answers from the params it was given, a success when name, certificate number, mobile and partner id are
 * all there, a failure otherwise. It signs in to no carrier.
 */
package com.bqs.crawler.cloud.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BqsCrawlerCloudSDK {
    private static BqsParams params;
    private static OnLoginResultListener listener;

    public static void setParams(BqsParams bqsParams) {
        params = bqsParams;
    }

    public static void setFromActivity(Activity activity) {
    }

    public static void setOnLoginResultListener(OnLoginResultListener onLoginResultListener) {
        listener = onLoginResultListener;
    }

    /** Answers later on the main thread, as the SDK does once its own sign-in screen closes. */
    public static void loginMno() {
        final boolean complete = params != null && notEmpty(params.name) && notEmpty(params.certNo) && notEmpty(params.mobile) && notEmpty(params.partnerId);
        final OnLoginResultListener answerTo = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    answerTo.onLoginSuccess(0);
                } else {
                    answerTo.onLoginFailure("PARAMS_INVALID", "缺少认证参数", -1);
                }
            }
        });
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
