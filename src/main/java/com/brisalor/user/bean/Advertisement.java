/*
 * Plain data holder for one ad entry; Lombok @Data generates its accessors.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 首页广告（getAdList 的 data.adList）
 */
@Data
public class Advertisement {
    private String id;
    private String title;
    private String picUrl;
    private String url;
}
