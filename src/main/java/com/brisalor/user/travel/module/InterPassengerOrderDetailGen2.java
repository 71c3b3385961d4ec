/*
 * Response envelope for a passenger's cross-city order detail: errorCode and message, plus a
 * DataBean grouping the order, cost, car and driver blocks with the enterprise payment fields.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * 跨城乘客订单详情
 */
@Data
public class InterPassengerOrderDetailGen2 {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private InterOrderInfo orderInfo;
        private InterCostInfo costInfo;
        private InterCarInfo carInfo;
        private InterDriverInfo driverInfo;
        private int enterpriseUseable;
        private double enterprisePayAmount;
    }
}
