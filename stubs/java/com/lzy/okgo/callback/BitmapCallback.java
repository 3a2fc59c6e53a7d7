/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members this app
 * calls, written from its callers, handing every request on to OkHttp 3; callbacks run on the main thread.
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Exception {
        byte[] bytes = response.body().bytes();
        Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (bitmap == null) {
            throw new java.io.IOException("no image: HTTP " + response.code());
        }
        return bitmap;
    }
}
