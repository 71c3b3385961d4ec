/*
 * Serializable Lombok holder of one ride-hailing order, with status and type codes as ints, places
 * as names plus coordinate arrays, and times as longs.
 */
package com.brisalor.user.travel.module;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Ride-hailing order (tabOrder of getOrderInfo). Field names are the JSON keys; locations are
 * [lng, lat], times are epoch ms.
 */
@Data
public class OrderInfo implements Serializable {
    private String id;
    /**
     * Numeric status; order_status_text carries its display label separately.
     */
    private int order_status;
    private String order_status_text;
    private int order_type;
    private int order_type2;
    private int gotoPickUp;
    private int cancelPay;
    private int isOneKeyOrder;
    private int isChangeEnd;
    private int substitutionFlag;
    private int dabiaoFlag;
    private int complaintStatus;
    private int refundStatus;
    /**
     * refundMoney is a double, while the prePay refund amount beside it is a String.
     */
    private double refundMoney;
    private String prePayStatus;
    private String prePayRefundMoneyPassenger;
    private String driver_id;
    private String start_poinit;
    private String end_point;
    private String flightNo;
    /**
     * Separate from the _real arrays below; each pair follows the order in the class comment.
     */
    private double[] start_poinit_location;
    private double[] start_poinit_location_real;
    private double[] end_point_location;
    private double[] end_point_location_real;
    private long appointment_time;
    private long start_time;
    private long end_time;
    private long wait_pay_time;
    private long virtualNumberTime;
    private long imNumberTime;
    private List<String> carGroupNameList;
}
