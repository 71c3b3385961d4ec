/*
 * Lombok holder of a cross-city order's fee parts, each a double amount, with no currency field.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * 跨城订单费用
 */
@Data
public class InterCostInfo {
    private double payAmount;
    private double seatFee;
    private double startPrice;
    private double endPrice;
    private double thankFee;
    private double couponAmount;
}
