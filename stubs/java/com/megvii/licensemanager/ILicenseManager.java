/*
 * Stand-in for the face and ID-card SDK (com.megvii), whose licence server cannot be had: the licence is
 * always refused, so nothing is cached and checkCachedLicense() stays 0. No key, no bypass.
 */
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Seconds the cached licence stays valid; 0 when there is none. */
    long checkCachedLicense();
}
