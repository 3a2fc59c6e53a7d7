/*
 * Validates phone-number format with one precompiled pattern. Null input returns false instead of
 * throwing.
 */
package com.syrolin.kongtoubao.utils;

import java.util.regex.Pattern;

public class RegexUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
