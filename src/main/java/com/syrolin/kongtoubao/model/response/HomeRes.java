/*
 * Read-only response for the home screen: a phone number plus three nested objects.
 * VerifyStatusBean and ContactUsBean are nested here, while LastOrderBean is its own class in this
 * package. Any nested object missing from the payload stays null, so callers must check before
 * reading its getters.
 */
package com.syrolin.kongtoubao.model.response;

public class HomeRes {

    private String phone;
    private VerifyStatusBean verifyStatus;
    private ContactUsBean contactUs;
    /**
     * The top-level LastOrderBean type is reused here, so this object has the same shape as an
     * order-detail response minus its extra amounts.
     */
    private LastOrderBean lastOrder;

    public String getPhone() {
        return phone;
    }

    public VerifyStatusBean getVerifyStatus() {
        return verifyStatus;
    }

    public ContactUsBean getContactUs() {
        return contactUs;
    }

    public LastOrderBean getLastOrder() {
        return lastOrder;
    }

    /**
     * 认证状态，也是 verifyStatus 接口的返回：status 为四项全部完成
     */
    public static class VerifyStatusBean {

        /**
         * Stored as received rather than computed, so nothing here ties it to the four flags
         * below.
         */
        private boolean status;
        private boolean idCardStatus;
        private boolean bankCardStatus;
        private boolean yunyingStatus;
        private boolean zhifubaoStatus;

        /**
         * Returns the stored flag unchanged and does not AND the four other flags. A payload whose
         * flags disagree is passed through as is.
         */
        public boolean getStatus() {
            return status;
        }

        public boolean isIdCardStatus() {
            return idCardStatus;
        }

        public boolean isBankCardStatus() {
            return bankCardStatus;
        }

        public boolean isYunyingStatus() {
            return yunyingStatus;
        }

        public boolean isZhifubaoStatus() {
            return zhifubaoStatus;
        }
    }

    /**
     * Customer-service phone number and working hours, both plain display strings.
     */
    public static class ContactUsBean {

        private String serviceTel;
        private String workingTime;

        public String getServiceTel() {
            return serviceTel;
        }

        public String getWorkingTime() {
            return workingTime;
        }
    }
}
