/*
 * Read-only name and ID-card number returned for a recognized card.
 */
package com.syrolin.kongtoubao.model.response;

public class OcridCardRes {

    private String name;
    private String idCardNo;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }
}
