/*
 * Carries a single int over EventBus; LoanFg's subscriber acts on any posted instance without
 * reading the value.
 */
package com.syrolin.kongtoubao.event;

public class LoanEvent {
    /**
     * 借款刷新页面
     */
    private int loanEvent;

    public int getLoanEvent() {
        return loanEvent;
    }

    public void setLoanEvent(int loanEvent) {
        this.loanEvent = loanEvent;
    }
}
