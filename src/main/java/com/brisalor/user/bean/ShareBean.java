/*
 * Share content holder with id, image path, title, link, text and alias; Lombok generates the
 * accessors.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 分享内容
 */
@Data
public class ShareBean {
    private int id;
    private String imagePath;
    private String title;
    private String share_url;
    private String text;
    private String alias;
}
