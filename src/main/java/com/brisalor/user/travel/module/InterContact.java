/*
 * Lombok holder of one passenger's id, name and phone; being Serializable, it can go into a
 * Bundle.
 */
package com.brisalor.user.travel.module;

import java.io.Serializable;

import lombok.Data;

/**
 * 跨城乘车人
 */
@Data
public class InterContact implements Serializable {
    private String id;
    private String name;
    private String phone;
}
