/*
 * Serializable share payload, so it can be put into an Intent extra whole; Lombok @Data adds
 * accessors.
 */
package com.brisalor.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 分享数据（邀请与行程分享）
 */
@Data
public class ShareData implements Serializable {
    private String picUrl;
    private String restUrl;
    private String title;
    private String description;
    private String appUsername;
    private String posterBase64;
}
