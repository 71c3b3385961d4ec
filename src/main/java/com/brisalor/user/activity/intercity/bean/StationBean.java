/*
 * Response that wraps a line's stations as StationInfoListBean entries, plus the error code and
 * message.
 */
package com.brisalor.user.activity.intercity.bean;

import java.util.List;

import lombok.Data;

/**
 * 线路站点列表
 */
@Data
public class StationBean {
    private int errorCode;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<StationInfoListBean> stationInfoList;
    }
}
