/*
 * Read-only loan limits and terms: an exact minimum and maximum amount, an interest rate, a period
 * and the card number to pay into. Nothing here checks that minAmount is not greater than
 * maxAmount.
 */
package com.syrolin.kongtoubao.model.response;

import java.math.BigDecimal;

public class LoanInfoRes {

    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    private BigDecimal interestRate;
    private int loanPeriod;
    private String bankcardNo;

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public int getLoanPeriod() {
        return loanPeriod;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }
}
