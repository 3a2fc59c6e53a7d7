/*
 * Read-only summary for paying an order. It holds the loan's amount, period, status text and
 * dates, plus fee, penaltInterest and total as exact BigDecimals. Dates stay as the server's
 * strings.
 */
package com.syrolin.kongtoubao.model.response;

import java.math.BigDecimal;

public class PayOrderRes {

    private BigDecimal loanAmount;
    private int loanPeriod;
    private String statusText;
    private String loanDate;
    private String repayDate;
    private BigDecimal feeAmount;
    private BigDecimal penaltInterest;
    /**
     * Taken as sent. Nothing here checks that it equals loanAmount plus feeAmount plus
     * penaltInterest.
     */
    private BigDecimal totalAmount;

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public int getLoanPeriod() {
        return loanPeriod;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getRepayDate() {
        return repayDate;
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
