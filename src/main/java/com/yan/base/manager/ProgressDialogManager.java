/*
 * Owns one lazily created ProgressDialog per activity. Repeated show calls reuse it and only
 * update its message. cancel dismisses it, and BaseAty calls cancel from onDestroy.
 */
package com.yan.base.manager;

import android.app.Activity;
import android.app.ProgressDialog;

import com.yan.base.R;

/**
 * 系统的加载对话框，一个界面共用一个
 */
public class ProgressDialogManager {
    private Activity mActivity;
    private ProgressDialog mProgressDialog;

    public ProgressDialogManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * message 为 null 时显示“加载中...”
     */
    public void showSystemLoading(String message) {
        // Skipped while the activity is finishing, since showing a dialog then can fail with a bad
        // window token.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        // A null message falls back to the base_loading string.
        mProgressDialog.setMessage(message == null ? mActivity.getString(R.string.base_loading) : message);
        // Already showing: only the message changes and no second dialog opens.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void cancelSystemLoading() {
        // Does nothing if the dialog was never created or is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
