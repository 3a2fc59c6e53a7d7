/*
 * Stand-in for the carrier sign-in SDK (com.bqs.crawler.cloud.sdk), whose service cannot be had: loginMno()
 * answers from the params it was given, a success when name, certificate number, mobile and partner id are
 * all there, a failure otherwise. It signs in to no carrier.
 */
package com.bqs.crawler.cloud.sdk;

public interface OnLoginResultListener {
    void onLoginSuccess(int result);

    void onLoginFailure(String errorCode, String errorMessage, int result);
}
