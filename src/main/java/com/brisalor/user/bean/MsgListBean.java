/*
 * Envelope of errorCode, message and data, where data.records is a list of PromotionsBean items.
 */
package com.brisalor.user.bean;

import java.util.List;

import lombok.Data;

/**
 * getActivityMsgList 的返回
 */
@Data
public class MsgListBean {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<PromotionsBean> records;
    }
}
