/*
 * Scanned driver, car and route data with dates, times and points already formatted as strings. It
 * also holds the driver's classes as InterDriverClassInfo.DataBean items. Lombok @Data writes the
 * accessors.
 */
package com.brisalor.user.bean;

import com.brisalor.user.travel.module.InterDriverClassInfo;

import java.util.List;

import lombok.Data;

/**
 * 扫码得到的跨城司机及其班次
 */
@Data
public class QrCodeDriverOrder {
    private String passengerOrderId;
    private String userHeader;
    private String nikename;
    private String car_plate_number;
    private String carBrand;
    private String car_model;
    private String car_color;
    private String level;
    private String driverClassDateStr;
    private String startTimeStr;
    private String endTimeStr;
    private String startPointStr;
    private String endPointStr;
    private List<InterDriverClassInfo.DataBean> driverClassList;
}
