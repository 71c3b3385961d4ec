/*
 * Lombok holder for a driver's avatar, nikename and phone, with level and experience kept as text.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Driver (driverTabUser of getOrderInfo).
 */
@Data
public class UserInfo {
    private String userHeader;
    private String nikename;
    private String level;
    private String experience;
    private String phone;
}
