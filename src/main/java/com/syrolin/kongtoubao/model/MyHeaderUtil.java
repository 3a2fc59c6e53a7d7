/*
 * Builds a new header set on each call: a Bearer token read from GlobalPreference at call time,
 * plus fixed version-code and devices values.
 */
package com.syrolin.kongtoubao.model;

import com.lzy.okgo.model.HttpHeaders;
import com.yan.base.application.GlobalPreference;
import com.syrolin.kongtoubao.constants.Constants;

public class MyHeaderUtil {
    public static HttpHeaders getHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + GlobalPreference.getInstance().getString(Constants.ACCESS_TOKEN));
        headers.put("version-code", "1.0.00");
        headers.put("devices", "android");
        return headers;
    }
}
