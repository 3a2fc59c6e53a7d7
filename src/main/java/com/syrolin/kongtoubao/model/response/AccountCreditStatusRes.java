/*
 * Read-only response with a needVerify flag and two amounts kept as strings rather than numbers.
 * It has no setters and no constructor, so a reflective JSON parser must fill the fields.
 */
package com.syrolin.kongtoubao.model.response;

public class AccountCreditStatusRes {

    private boolean needVerify;
    private String creditAmount;
    private String availableAmount;

    public boolean getNeedVerify() {
        return needVerify;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }
}
