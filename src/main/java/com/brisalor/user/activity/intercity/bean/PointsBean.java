/*
 * One latitude and longitude pair from DriverTrackWrapper's points list.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 轨迹点
 */
@Data
public class PointsBean {
    private double latitude;
    private double longitude;
}
