/*
 * Stand-in for the face and ID-card SDK (com.megvii), whose licence server cannot be had: the licence is
 * always refused, so nothing is cached and checkCachedLicense() stays 0. No key, no bypass.
 */
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

/** Without a licence there is no camera screen: it closes at once, cancelled. */
public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
