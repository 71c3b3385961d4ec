/*
 * Holds one trip order's payment record as a plain data holder with no logic of its own, and
 * Lombok @Data generates its getters, setters, equals, hashCode and toString. Money amounts are
 * doubles, timestamps are longs, and the status, way and flag codes are ints.
 */
package com.brisalor.user.travel.module;

import java.util.Map;

import lombok.Data;

/**
 * Lombok keeps each field name as written, so the mixed snake_case fields get accessors such as
 * getCash_amount and setOld_order_amount.
 */
@Data
public class PayInfo {
    /**
     * The map takes part in the generated equals and hashCode, so two records with different maps
     * are never equal.
     */
    private Map<String, Object> info;
    private double cash_amount;
    private String changePriceDate;
    private String changePriceFlag;
    private String changePriceNote;
    private String changePricePerson;
    private String chargeId;
    private String coupon_id;
    private double discount;
    private String driverType;
    private String driver_id;
    private int driver_paystatus;
    private String id;
    private int miniPayFlag;
    private int nationCode;
    private String nationName;
    private double old_order_amount;
    private double order_amount;
    private String order_id;
    private String payFrom;
    private long payMethodCallTime;
    private int payNoticeWay;
    private double pay_amount;
    private int pay_distinguish;
    private int pay_status;
    private long pay_time;
    private int pay_way;
    private double plusAmount;
    private String schema;
    private String serialid;
    private double tipAmount;
    private double travelAmount;
    private String uid;

    private double prePayOrderAmount; //预付的订单金额

    private double prePayAmount; //预付金额

    private double post_order_amount;
}
