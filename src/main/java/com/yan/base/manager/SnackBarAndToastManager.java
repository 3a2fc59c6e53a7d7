/*
 * Shows short messages for one activity, either as a short toast or as a short snackbar attached
 * to the activity's content view.
 */
package com.yan.base.manager;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

/**
 * 显示 Toast 和 Snackbar
 */
public class SnackBarAndToastManager {
    private Activity mActivity;

    public SnackBarAndToastManager(Activity activity) {
        mActivity = activity;
    }

    public void showToast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void showSnackBar(String text) {
        Snackbar.make(mActivity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }
}
