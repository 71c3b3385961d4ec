package com.brisalor.user.travel.netty.module;

/**
 * Push: no driver took the order.
 */
public class OrderDisMissMsg {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
