package com.syrolin.kongtoubao.event;

public class LoanEvent {
    /**
     * 借款刷新页面
     */
    private int LoanEvent;

    public int getLoanEvent() {
        return LoanEvent;
    }

    public void setLoanEvent(int loanEvent) {
        LoanEvent = loanEvent;
    }
}
