/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members this app
 * calls, written from its callers, handing every request on to OkHttp 3; callbacks run on the main thread.
 */
package com.lzy.okgo.callback;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body() == null ? null : response.body().string();
    }
}
