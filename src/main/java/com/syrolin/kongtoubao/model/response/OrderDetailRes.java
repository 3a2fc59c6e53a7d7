/*
 * Gets every order getter by extending LastOrderBean and adds two exact BigDecimal amounts. Either
 * amount is null when the payload omits it.
 */
package com.syrolin.kongtoubao.model.response;

import java.math.BigDecimal;

/**
 * 订单详情：与首页的最近订单同形，另有到手金额与滞纳金
 */
public class OrderDetailRes extends LastOrderBean {

    private BigDecimal receivedAmount;
    private BigDecimal penaltInterest;

    public BigDecimal getReceivedAmount() {
        return receivedAmount;
    }

    public BigDecimal getPenaltInterest() {
        return penaltInterest;
    }
}
