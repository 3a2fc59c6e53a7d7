/*
 * Stand-in for the face and ID-card SDK (com.megvii), whose licence server cannot be had: the licence is
 * always refused, so nothing is cached and checkCachedLicense() stays 0. No key, no bypass.
 */
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {
    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    /** Asks the licence server, which always refuses: no licence is cached. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
