/*
 * One scheduled run on a line: its date and times, start and end stations and points, station
 * types, seats left, seat and goods fees, driver and car details, and coupon text. It is
 * Serializable so it can be passed between screens.
 */
package com.brisalor.user.activity.intercity.bean.inter2bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 跨城班次
 */
@Data
public class DriverClass implements Serializable {
    private String driverClassId;
    private String lineId;
    private String startStationId;
    private String endStationId;
    private String driverClassDateStr;
    private String startTimeStr;
    private String endTimeStr;
    private String startPointStr;
    private String endPointStr;
    private int startStationType;
    private int endStationType;
    private int availableSeatNo;
    private double seatFee;
    private double goodsSeatFee;
    private String nickname;
    private String evaluation;
    private String carPlateNumber;
    private String carModel;
    private String couponStr;
}
