/*
 * Plain bean pairing a push MsgType with a coupon count and the coupon items, through hand-written
 * getters and setters that do no checks.
 */
package com.brisalor.user.travel.netty.module;

import com.brisalor.user.bean.coupon.CouponData;

import java.util.List;

/**
 * Coupons received (push or today's query).
 */
public class CouponRecMsg {

    private MsgType type;
    /**
     * Stored apart from list; nothing here keeps it equal to list.size().
     */
    private int num;
    private List<CouponData.CouponItemBean> list;

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CouponData.CouponItemBean> getList() {
        return list;
    }

    public void setList(List<CouponData.CouponItemBean> list) {
        this.list = list;
    }
}
