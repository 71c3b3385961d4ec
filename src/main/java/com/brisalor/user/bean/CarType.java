/*
 * Plain data holder for one car type with its valuation id and order type; Lombok @Data generates
 * accessors.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 车型与计价
 */
@Data
public class CarType {
    private String id;
    private String valuation_id;
    private int orderType;
    private String name;
}
