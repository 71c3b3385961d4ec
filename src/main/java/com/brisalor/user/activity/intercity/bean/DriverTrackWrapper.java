/*
 * Response that wraps a driver's track as a list of PointsBean coordinates, alongside the usual
 * error code and message.
 */
package com.brisalor.user.activity.intercity.bean;

import java.util.List;

import lombok.Data;

/**
 * 司机轨迹
 */
@Data
public class DriverTrackWrapper {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<PointsBean> points;
    }
}
