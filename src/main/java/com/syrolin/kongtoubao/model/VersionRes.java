/*
 * Mutable holder for a version check result, with a plain getter and setter for each of its six
 * fields and no checks on any value.
 */
package com.syrolin.kongtoubao.model;

public class VersionRes {

    private String downloadAddress;
    /**
     * Until set, both booleans are false, versionCode is 0 and the three strings are null.
     */
    private boolean forceUpdate;
    private boolean hasNewest;
    private String publishDescription;
    /**
     * A numeric code kept apart from the display string in versionName.
     */
    private int versionCode;
    private String versionName;

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * The getter keeps the field's own name after the is-prefix, giving isHasNewest.
     */
    public boolean isHasNewest() {
        return hasNewest;
    }

    public void setHasNewest(boolean hasNewest) {
        this.hasNewest = hasNewest;
    }

    public String getPublishDescription() {
        return publishDescription;
    }

    public void setPublishDescription(String publishDescription) {
        this.publishDescription = publishDescription;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
