/*
 * Envelope of errorCode, message and data, with data.records a list of SecurityRecord entries.
 */
package com.brisalor.user.bean;

import java.util.List;

import lombok.Data;

/**
 * getSecurityList 的返回
 */
@Data
public class SecurityBean {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<SecurityRecord> records;
    }
}
