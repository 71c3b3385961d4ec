/*
 * Envelope whose data holds a total count and untyped records, so each record arrives as a plain
 * Object.
 */
package com.brisalor.user.bean;

import java.util.List;

import lombok.Data;

/**
 * getRecommendInfo 的返回
 */
@Data
public class RecommendWrapper {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private int total;
        private List<Object> records;
    }
}
