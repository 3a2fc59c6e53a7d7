/*
 * Request body that holds a phone number and a captcha as plain mutable strings. Nothing here
 * checks their format.
 */
package com.syrolin.kongtoubao.model.request;

public class GetCodeReq {

    private String phone;
    private String captcha;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
