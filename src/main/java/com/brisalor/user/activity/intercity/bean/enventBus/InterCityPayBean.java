/*
 * Event object that carries a payment result code in its public payResult field.
 */
package com.brisalor.user.activity.intercity.bean.enventBus;

/**
 * 支付结果事件，payResult 1 为已支付
 */
public class InterCityPayBean {
    public int payResult;

    public InterCityPayBean(int payResult) {
        this.payResult = payResult;
    }
}
