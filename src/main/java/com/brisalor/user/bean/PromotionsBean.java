/*
 * Data holder for one activity card, with accessors generated by Lombok @Data.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 首页活动
 */
@Data
public class PromotionsBean {
    private String id;
    private String title;
    private String content;
    private String picUrl;
    private String url;
}
