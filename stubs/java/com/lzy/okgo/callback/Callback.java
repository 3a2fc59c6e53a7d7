/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members this app
 * calls, written from its callers, handing every request on to OkHttp 3; callbacks run on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    /** Reads the answer's body on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    /** Any HTTP answer. */
    public abstract void onSuccess(Response<T> response);

    /** No answer came, or its body could not be read. */
    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
