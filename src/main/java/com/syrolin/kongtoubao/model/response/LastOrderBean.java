/*
 * Read-only snapshot of one order as returned by the server. It is the base type that
 * OrderDetailRes extends, so getters added here appear in both.
 */
package com.syrolin.kongtoubao.model.response;

import java.math.BigDecimal;

public class LastOrderBean {

    private String orderId;
    private String status;
    /**
     * statusText is a display string sent next to the raw status code. Neither is derived from the
     * other here.
     */
    private String statusText;
    private boolean needRepay;
    /**
     * The amount is a BigDecimal so it stays exact, while loanDate and repayDate are kept as the
     * server's strings and never parsed.
     */
    private BigDecimal loanAmount;
    private int loanPeriod;
    private String loanDate;
    private String repayDate;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isNeedRepay() {
        return needRepay;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public int getLoanPeriod() {
        return loanPeriod;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getRepayDate() {
        return repayDate;
    }
}
