package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Driver's car (tabcar of getOrderInfo).
 */
@Data
public class CarInfo {
    private String car_plate_number;
    private String carBrand;
    private String car_model;
    private String car_color;
}
