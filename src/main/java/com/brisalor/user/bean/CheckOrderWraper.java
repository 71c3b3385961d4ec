/*
 * Server answer envelope with errorCode and message; data carries the two check flags and the
 * order to resume, and Lombok @Data writes accessors at both levels.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * checkUnfinishedOrder 的返回：check1=1 有未完成订单，check2=1 有未支付订单
 */
@Data
public class CheckOrderWraper {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private int check1;
        private int check2;
        private String orderType;
        private String orderId;
    }
}
