/*
 * A serializable subset of the payment amounts plus a coupon id, with accessors from Lombok.
 */
package com.brisalor.user.travel.module;

import java.io.Serializable;

import lombok.Data;

@Data
public class TabPay implements Serializable {

    private String coupon_id;
    private double prePayOrderAmount; //预付的订单金额
    private double post_order_amount;

    private double pay_amount;
}
