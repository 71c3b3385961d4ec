/*
 * Lombok @Data holder for a cross-city order's vehicle: plate, model, colour and display strings.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * 跨城订单车辆信息
 */
@Data
public class InterCarInfo {
    private String showCarInfo;
    private String carPlateNumber;
    private String carModel;
    private String carColor;
    private String carInfoContent;
}
