/*
 * One station of a line, with its ids, names, address, location, price and a checked flag. It is
 * Serializable so it can be passed in an Intent, and @Data adds the accessors.
 */
package com.brisalor.user.activity.intercity.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 线路站点，stationLocation 为 [lng, lat]
 */
@Data
public class StationInfoListBean implements Serializable {
    private String stationId;
    /**
     * The number Inter2_7LinInfoActivity prints before each station's city and name.
     */
    private int stationNum;
    private String cityName;
    private String stationName;
    private String stationAddress;
    private List<Object> areaInfoList;
    private List<Double> stationLocation;
    private String optionalStatus;
    private double price;
    private boolean checked;
}
