package com.brisalor.user.activity.intercity.constant;

public class OrderStatusConstant {

    /**
     * Kind of car service (extra "type").
     */
    public enum Type {
        about, taxi, chauffeur, onekeycall
    }
}
