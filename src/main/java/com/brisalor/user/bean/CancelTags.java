package com.brisalor.user.bean;

import com.brisalor.user.travel.module.CancelSelector;

import java.util.List;

import lombok.Data;

/**
 * Whole getCancelTags answer: the retention words and the cancel reasons are in data.
 */
@Data
public class CancelTags {
    private int errorCode;
    private String message;
    private CancelTagBean data;

    @Data
    public static class CancelTagBean {
        private String saveWordsTakeOrder;
        private String saveWordsArrived;
        private String saveWordsBeforeStart;
        private String saveWordsGetPassenger;
        private List<CancelSelector> cancelSelectors;
    }
}
