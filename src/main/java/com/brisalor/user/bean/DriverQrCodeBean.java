/*
 * Wraps the scan answer in an errorCode, message and data envelope, where data holds both possible
 * driver payloads; Lombok @Data generates accessors at both levels.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 扫司机二维码的返回：type 1 网约车（driverInfo），其他为跨城（driverOrder）
 */
@Data
public class DriverQrCodeBean {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private int type;
        private String msg;
        private QrCodeDriverInfo driverInfo;
        private QrCodeDriverOrder driverOrder;
    }
}
