/*
 * Response with four string flags, one for each order state: unpaid, not started, in journey and
 * not yet evaluated.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * 各状态是否有跨城订单，"1" 为有
 */
@Data
public class HavaOrderWraper {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private String haveUnpaidOrderFlag;
        private String haveUnStartedOrderFlag;
        private String haveInJourneyOrderFlag;
        private String haveUnEvaluatedOrderFlag;
    }
}
