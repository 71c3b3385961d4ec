/*
 * Holds one option's text in value; Lombok @Data adds the accessors.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 货物重量/体积选项
 */
@Data
public class PackageWeight {
    private String value;
}
