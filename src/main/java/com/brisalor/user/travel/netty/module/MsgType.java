package com.brisalor.user.travel.netty.module;

/**
 * Kind of a push message (extra "type" of AppConstant.SERVICE_RECEIVER).
 */
public enum MsgType {
    ORDER_DISPATCH_MISS,
    GET_COUPON
}
