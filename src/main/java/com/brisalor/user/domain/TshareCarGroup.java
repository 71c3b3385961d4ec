package com.brisalor.user.domain;

import lombok.Data;

/**
 * Car group of an order as the fare screen keeps it.
 */
@Data
public class TshareCarGroup {
    private String id;
    private String name;
}
