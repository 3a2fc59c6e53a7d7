/*
 * Stand-in for the carrier sign-in SDK (com.bqs.crawler.cloud.sdk), whose service cannot be had: loginMno()
 * answers from the params it was given, a success when name, certificate number, mobile and partner id are
 * all there, a failure otherwise. It signs in to no carrier.
 */
package com.bqs.crawler.cloud.sdk;

public class BqsParams {
    String name;
    String certNo;
    String mobile;
    String partnerId;

    public void setName(String name) {
        this.name = name;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setThemeColor(int themeColor) {
    }
}
