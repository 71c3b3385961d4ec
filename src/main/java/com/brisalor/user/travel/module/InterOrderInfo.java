/*
 * Lombok holder for the order block of a cross-city order detail, read beside the cost, car and
 * driver blocks in InterPassengerOrderDetailGen2.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * 跨城订单信息，orderStatus 1待支付 5待出发 10司机已接单 15行程中 20待评价 25已完成 30已取消
 */
@Data
public class InterOrderInfo {
    private String orderId;
    private String lineId;
    private int isGoodsOrder;
    private String chooseSeatType;
    private String needPersonInfo;
    private int orderStatus;
    private String endType;
    private int substitutionFlag;
    private String journeyTitle;
    private String journeyContent;
    private int inAppointment;
    private int driverConfirmGoodsFlag;
    private String payOverTime;
    private String cancelReason;
    private String cancelTime;
    /**
     * Kept as a long, unlike the text times startTimeStr and endTimeStr.
     */
    private long imNumberTime;
    private String startTimeStr;
    private String endTimeStr;
    private int personNum;
    private int goodsNum;
    private String pickupAddress;
    private String sendAddress;
    /**
     * Seats and passengers arrive as single strings, not lists, so any splitting is left to
     * callers.
     */
    private String seats;
    private String passengers;
    private String remark;
}
