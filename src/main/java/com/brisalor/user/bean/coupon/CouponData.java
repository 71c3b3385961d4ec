package com.brisalor.user.bean.coupon;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Coupon beans as the server sends them (tabCouponList, couponTcpInfoList).
 */
public class CouponData {

    @Data
    public static class CouponItemBean implements Serializable {
        private String id;
        // "0" discount, "1" threshold reduction, "2" direct reduction
        private String type;
        private String data;
        private int rule1;
        private double max;
        // millisecond strings, or plain text in TCP lists
        private String start;
        private String end;
        private String nickname;
        private String couponeTypeName;
        private String couponUseOrderType;
        private String cityName;
        private List<TabCouponTimeRangeItem> timeRangeList;
        // "3" expired
        private String status;
        // "2" reward row
        private String rewardType;
        private String lineName;
        private int allowOtherSchemaUse;
    }

    @Data
    public static class TabCouponTimeRangeItem implements Serializable {
        private String startTime;
        private String endTime;
    }
}
