/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members this app
 * calls, written from its callers, handing every request on to OkHttp 3; callbacks run on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Saves the answer's body as destFileDir/destFileName, reporting progress as it goes. */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        final Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                final Progress now = new Progress();
                now.currentSize = progress.currentSize;
                now.totalSize = progress.totalSize;
                now.fraction = progress.fraction;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(now);
                    }
                });
            }
        }
        return file;
    }
}
