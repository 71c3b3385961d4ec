/*
 * Entry of the home service list, built through its constructor. Because an explicit constructor
 * exists, Lombok @Data adds no no-arg one.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * 首页服务入口
 */
@Data
public class ModeBean {
    private String name;
    private String desc;
    private int icon;

    public ModeBean(String name, String desc, int icon) {
        this.name = name;
        this.desc = desc;
        this.icon = icon;
    }
}
