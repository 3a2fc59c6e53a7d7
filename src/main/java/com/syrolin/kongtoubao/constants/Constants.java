/*
 * Shared key names for credentials, the token, the phone, the service number and the order id,
 * plus file names for identity-card and face images, so that code writing and reading the same
 * entry uses the same string.
 */
package com.syrolin.kongtoubao.constants;

/**
 * 常用的键名与文件名
 */

public class Constants {
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ID_CARD_FRONT = "ID_CARD_FRONT.jpg";
    public static final String ID_CARD_BACK = "ID_CARD_BACK.jpg";
    public static final String ID_CARD_HEAD = "ID_CARD_HEAD.jpg";
    public static final String FACE_BEST_IMG = "FACE_BEST_IMG.jpg";
    public static final String PHONE = "phone";
    public static final String SERVICE_TEL = "service_tel";
    public static final String ORDER_ID = "orderId";
}
