/*
 * Response holding the passenger's orders as Order rows. Each row has an id, status code and text,
 * type, both addresses, and separate date and time strings.
 */
package com.brisalor.user.activity.intercity.bean;

import java.util.List;

import lombok.Data;

/**
 * 未完成订单列表
 */
@Data
public class OrderAll {
    private int errorCode;
    private String message;
    private List<Order> data;

    @Data
    public static class Order {
        private String id;
        private String orderStatus;
        private int orderType;
        private String orderStatusStr;
        private String startAddress;
        private String endAddress;
        private String dateStr;
        private String timeStr;
    }
}
