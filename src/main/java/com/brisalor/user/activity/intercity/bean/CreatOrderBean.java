/*
 * Carries everything needed to place an intercity order: line, run, both stations with names,
 * areas and coordinates, prices, passenger count, time, contact and extras. It is Serializable so
 * it can travel in an Intent or Bundle, and Lombok @Data adds the accessors.
 */
package com.brisalor.user.activity.intercity.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 跨城下单数据
 */
@Data
public class CreatOrderBean implements Serializable {
    private String lineId;
    private String driverClassId;
    private String startStationId;
    private String endStationId;
    /**
     * Defaults to one passenger when nothing sets it.
     */
    private int personNum = 1;
    private double seatCost;
    private double startPrice;
    private double endPrice;
    private String cityName;
    private String startName;
    private String endName;
    private String startArea;
    private String endArea;
    private double startLat;
    private double startLng;
    private double startSelectPositionLat;
    private double startSelectPositionLng;
    private double endLat;
    private double endLng;
    private double endSelectPositionLat;
    private double endSelectPositionLng;
    private long appointTime;
    /**
     * A string flag defaulting to "0", unlike the int isGoodsOrder in OrderListBean.
     */
    private String isGoodsOrder = "0";
    private String contactName;
    private String contactPhone;
    private String remark = "";
    private double thankFee;
}
