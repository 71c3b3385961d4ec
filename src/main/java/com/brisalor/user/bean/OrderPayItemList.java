package com.brisalor.user.bean;

import lombok.Data;

/**
 * One fee row: name, value (a number as text), type ("2" = surcharge).
 */
@Data
public class OrderPayItemList {
    private String name;
    private String value;
    private String type;
}
