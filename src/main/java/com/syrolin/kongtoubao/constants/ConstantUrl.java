/*
 * Holds the server base address and the request paths that are joined onto it, as LoanFg does with
 * BASE_URL + ACCOUNT_CREDIT_STATUS. Paths containing %1$s are String.format templates that take
 * one argument, such as an order id or a version code. Paths ending in "/" expect an id to be
 * appended directly.
 */
package com.syrolin.kongtoubao.constants;

/**
 * 常用的url
 */

public class ConstantUrl {
    /**
     * There is no trailing slash here and every path starts with "/", so plain concatenation gives
     * exactly one separator.
     */
    public static final String BASE_URL = "https://203.0.113.16";
    public static final String LOGIN = "/uaa/oauth/token";
    public static final String FORGOTPWD_CAPTCHA = "/cash/forgotPwd/captcha";
    public static final String FORGOTPWD_VERIFYCODE = "/cash/forgotPwd/verifyCode";
    public static final String FORGOTPWD_REST = "/cash/forgotPwd/rest";
    public static final String FACE_VERIFY = "/cash/api/realNameAuth/faceVerify";//自家人脸验证
    public static final String REALNAMEAUTH_OCRIDCARD = "/cash/api/realNameAuth/ocrIdCard";//上传身份证
    public static final String LIVING_BODY_VERIFY = "/cash/api/realNameAuth/livingBodyVerify";//人脸活体验证
    public static final String REAL_NAME_AUTH_INFO = "/cash/api/realNameAuth/info";//获取认证信息
    public static final String WHITE_KNIGHT_INIT_INFO = "/cash/api/whiteKnight/sdk/initInfo";//获取信用认证信息
    public static final String WHITE_KNIGHT_AUTH_FINISHED = "/cash/api/whiteKnight/authFinished";//信用认证结束
    public static final String ACCOUNT_CREDIT_STATUS = "/cash/api/account/creditStatus";//获取借款信息
    public static final String ACCOUNT_CREDIT_VERIFYSTATUS = "/cash/api/account/verifyStatus";//获取借款认证信息
    /**
     * This holds the same string as BANK_CARDS, so either constant produces the same URL.
     */
    public static final String GET_BANK_CARDS = "/cash/api/bankcards";//获取所有银行卡信息
    public static final String HOME = "/cash/api/home";//首页展示
    public static final String BANK_CARDS = "/cash/api/bankcards";//绑定银行卡
    /**
     * The trailing slash lets a card id be concatenated, e.g. REMOVE_BANK_CARDS + "12" gives
     * "/cash/api/bankcards/12".
     */
    public static final String REMOVE_BANK_CARDS = "/cash/api/bankcards/";//删除银行卡
    public static final String APP_CONFIG = "/cash/app/config";
    public static final String SUGGESTIONS = "/cash/api/suggestions";
    public static final String CONTACTS = "/cash/contacts";
    public static final String ALIPAY_ACCOUNT_SUBMIT = "/cash/api/alipayAccount/submit";
    /**
     * String.format(VERSION_ANDROID, 5) yields "/cash/app/version/android?versionCode=5".
     */
    public static final String VERSION_ANDROID = "/cash/app/version/android?versionCode=%1$s";
    public static final String LOAN_INFO = "/cash/api/loanInfo";
    public static final String LOAN_PROTOCOL = "/cash/api/loanProtocol?loanAmount=%1$s";
    public static final String LOAN_ORDERS = "/cash/api/orders";
    /**
     * These two already carry a query string, so any further parameter must be added with "&", not
     * "?".
     */
    public static final String ORDERS_OUTSTANDING = "/cash/api/orders?status=outstanding";
    public static final String ORDERS_HISTORY = "/cash/api/orders?type=history";
    /**
     * Like REMOVE_BANK_CARDS, an order id is appended directly after the slash.
     */
    public static final String LOAN_ORDERS_DETAIL = "/cash/api/orders/";
    /**
     * String.format(API_ORDERS_REPAY, "42") gives "/cash/api/orders/42?action=repay"; the three
     * templates below share this shape and differ only in the action value.
     */
    public static final String API_ORDERS_REPAY = "/cash/api/orders/%1$s?action=repay";
    public static final String API_ORDERS_PREVIEW_REPAY = "/cash/api/orders/%1$s?action=previewRepay";
    public static final String API_ORDERS_PREVIEW_RENEW = "/cash/api/orders/%1$s?action=previewRenew";
    public static final String API_ORDERS_RENEW = "/cash/api/orders/%1$s?action=renew";
    public static final String QUERY_RESULT = "/cash/alipay/queryResult?outTradeNo=%1$s";
}
