/*
 * Driver, car group and car details from a scanned code, every field a string; Lombok @Data
 * generates accessors and toString.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 扫码得到的网约车司机信息；buttonStatus "0" 时不能下单，msg 为原因
 */
@Data
public class QrCodeDriverInfo {
    private String driverId;
    private String carGroupId;
    private String carGroupName;
    private String buttonStatus;
    private String msg;
    private String userHeader;
    private String nikename;
    private String phone;
    private String car_plate_number;
    private String carBrand;
    private String car_model;
    private String car_color;
    private String level;
}
