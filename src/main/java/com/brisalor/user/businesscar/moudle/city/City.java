/*
 * City name and code pair, Serializable, with an empty constructor and one that sets both fields.
 */
package com.brisalor.user.businesscar.moudle.city;

import java.io.Serializable;

/**
 * 城市（名称与城市编码）
 */
public class City implements Serializable {
    private String cityCode;
    private String cityName;

    public City() {
    }

    public City(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        // Prints the name, then the code in parentheses: name X and code Y give "X(Y)", and unset
        // fields print as null.
        return cityName + "(" + cityCode + ")";
    }
}
