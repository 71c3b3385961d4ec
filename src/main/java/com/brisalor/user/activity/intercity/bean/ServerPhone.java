/*
 * Response whose data carries a single serverPhone string, alongside the error code and message.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 客服电话
 */
@Data
public class ServerPhone {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private String serverPhone;
    }
}
