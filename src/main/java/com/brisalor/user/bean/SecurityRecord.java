/*
 * One safety notice with id, title and link; Lombok @Data accessors.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 安全提示
 */
@Data
public class SecurityRecord {
    private String id;
    private String msgTitle;
    private String url;
}
