/*
 * One row of the intercity order list, parsed from JSON by BaseInterCityTripFragment; isGoodsOrder
 * here is an int.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 跨城订单列表行
 */
@Data
public class OrderListBean {
    private String orderId;
    private int payWay;
    private String orderStatus;
    private String orderStatusStr;
    private String journeyInterval;
    private String pickupAddress;
    private String sendAddress;
    private int isGoodsOrder;
    private int goodsNum;
    private int personNum;
}
