/*
 * Response whose data holds a weather picture reference and a temperature, both as strings.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 天气
 */
@Data
public class WeatherBean {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private String pic;
        private String temperature;
    }
}
