/*
 * Money totals are doubles at the top level, and the record page sits two levels deep as
 * userRechargeListInfo.list. Each record holds type, amount, pay way and date text, and Lombok
 * @Data generates accessors at every level.
 */
package com.brisalor.user.bean;

import java.util.List;

import lombok.Data;

/**
 * Wallet summary and one page of recharge records (data of /user/getRechargeInfo).
 */
@Data
public class RechargeWapper {
    private double balance;
    private double totalGift;
    private double totalRecharge;
    private double totalReward;
    private UserRechargeListInfo userRechargeListInfo;

    @Data
    public static class UserRechargeListInfo {
        private List<RechargeItem> list;

        @Data
        public static class RechargeItem {
            private String typeStr;
            private double money;
            private String payWayStr;
            private String dateStr;
        }
    }
}
