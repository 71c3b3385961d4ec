/*
 * Lombok holder for the driver block of a cross-city order; the rating is a double, while the
 * button flags are strings.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * 跨城订单司机信息
 */
@Data
public class InterDriverInfo {
    private String driverId;
    private String driverHeader;
    private String driverName;
    private String driverPhone;
    private double driverLevel;
    private String showDriverConnectButton;
    private String driverConnectable;
}
