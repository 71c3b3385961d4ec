/*
 * Result of a run query: a success flag, a status code, and two lists of DriverClass runs, the
 * matching ones and recommended ones.
 */
package com.brisalor.user.activity.intercity.bean.inter2bean;

import java.util.List;

import lombok.Data;

/**
 * 班次查询结果
 */
@Data
public class DriverClassBean {
    private boolean success;
    private int statusCode;
    private ClassData data;

    @Data
    public static class ClassData {
        private List<DriverClass> driverClassList;
        private List<DriverClass> recommendedDriverClassList;
    }
}
