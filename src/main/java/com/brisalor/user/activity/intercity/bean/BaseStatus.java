/*
 * Error code and message of a response; Lombok @Data adds the accessors.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 通用返回状态
 */
@Data
public class BaseStatus {
    private int errorCode;
    private String message;
}
