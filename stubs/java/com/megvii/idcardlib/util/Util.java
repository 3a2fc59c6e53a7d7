/*
 * Stand-in for the face and ID-card SDK (com.megvii), whose licence server cannot be had: the licence is
 * always refused, so nothing is cached and checkCachedLicense() stays 0. No key, no bypass.
 */
package com.megvii.idcardlib.util;

import android.content.Context;

import java.util.UUID;

public class Util {
    public static String getUUIDString(Context context) {
        return UUID.randomUUID().toString();
    }
}
