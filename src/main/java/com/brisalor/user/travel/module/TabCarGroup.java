package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Car group of an order (tabCarGroup of getOrderInfo).
 */
@Data
public class TabCarGroup {
    private String name;
}
