/*
 * Stand-in for the face and ID-card SDK (com.megvii), whose licence server cannot be had: the licence is
 * always refused, so nothing is cached and checkCachedLicense() stays 0. No key, no bypass.
 */
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {
    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
