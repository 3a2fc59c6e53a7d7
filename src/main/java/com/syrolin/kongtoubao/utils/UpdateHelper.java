/*
 * Downloads a new apk into the cache directory while showing a progress dialog that the user
 * cannot cancel. It then hands the file to the system installer through a FileProvider URI. On
 * failure it dismisses the dialog and shows a toast. Progress, success and error all arrive
 * through the one FileCallback built in startUpdate.
 */
package com.syrolin.kongtoubao.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.syrolin.kongtoubao.R;
import com.yan.base.BaseAty;

import java.io.File;

/**
 * 下载新版本的 apk（显示进度），下载完成后交给系统安装
 */
public class UpdateHelper {
    private final BaseAty mAty;
    private final Resources mResources;
    /**
     * Used only to build the saved file name.
     */
    private final String versionName;
    private final String downloadUrl;

    /**
     * The layoutInflater argument is not stored.
     */
    public UpdateHelper(BaseAty aty, Resources resources, LayoutInflater layoutInflater, String versionName, String downloadUrl) {
        mAty = aty;
        mResources = resources;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    public void startUpdate() {
        // The dialog is modal and not cancelable, so it closes only in onSuccess or onError.
        final ProgressDialog progressDialog = new ProgressDialog(mAty);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(mResources.getString(R.string.update_downloading));
        // The max of 100 matches the percent computed in downloadProgress.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The file is saved in an "apk" folder inside the cache directory.
        File dir = new File(mAty.getCacheDir(), "apk");
        // Tagged with the activity so it can be cancelled by that tag. Example: versionName
        // "1.2.0" saves as kongtoubao-1.2.0.apk.
        OkGo.<File>get(downloadUrl).tag(mAty).execute(new FileCallback(dir.getPath(), "kongtoubao-" + versionName + ".apk") {
            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1, and the cast truncates, so 0.456 shows 45.
                progressDialog.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.dismiss();
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider" whose paths cover the apk folder, otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(mAty, mAty.getPackageName() + ".fileprovider", response.body());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI. NEW_TASK starts it in
                // its own task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                mAty.startActivity(intent);
            }

            @Override
            public void onError(Response<File> response) {
                // The dialog is closed before the toast so the user can continue.
                progressDialog.dismiss();
                mAty.getmSnackBarAndToastManager().showToast(mResources.getString(R.string.update_fail));
            }
        });
    }
}
