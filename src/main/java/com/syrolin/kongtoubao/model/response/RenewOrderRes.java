/*
 * Read-only summary for renewing an order. It holds loan amount, period and date, the application
 * and end times, and fee, penaltInterest and total amounts.
 */
package com.syrolin.kongtoubao.model.response;

import java.math.BigDecimal;

public class RenewOrderRes {

    private BigDecimal loanAmount;
    private int loanPeriod;
    private String loanDate;
    /**
     * Both times are kept as the server's strings and are never parsed here.
     */
    private String applicationTime;
    private String endTime;
    private BigDecimal feeAmount;
    private BigDecimal penaltInterest;
    /**
     * Taken as sent and not recomputed from the other amounts.
     */
    private BigDecimal totalAmount;

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public int getLoanPeriod() {
        return loanPeriod;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    public BigDecimal getPenaltInterest() {
        return penaltInterest;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
