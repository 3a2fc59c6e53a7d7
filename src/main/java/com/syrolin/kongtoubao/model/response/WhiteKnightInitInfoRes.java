/*
 * Read-only init data: name, certNo, mobile and partnerId strings plus a delay value. No setters
 * exist, so all values come from the payload.
 */
package com.syrolin.kongtoubao.model.response;

public class WhiteKnightInitInfoRes {

    private String name;
    private String certNo;
    private String mobile;
    private String partnerId;
    /**
     * A long count of milliseconds, as its name states. Nothing here converts or bounds it.
     */
    private long delayMilSecs;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public long getDelayMilSecs() {
        return delayMilSecs;
    }
}
