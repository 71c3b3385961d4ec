/*
 * Response envelope for one cross-city run: errorCode and message beside a DataBean of stations,
 * seats, prices and times, all given accessors by Lombok @Data.
 */
package com.brisalor.user.travel.module;

import java.util.List;

import lombok.Data;

/**
 * 跨城班次详情
 */
@Data
public class InterDriverClassInfo {
    private int errorCode;
    private String message;
    private DataBean data;

    /**
     * Static nested, so it can be created without an InterDriverClassInfo instance.
     */
    @Data
    public static class DataBean {
        private String driverClassId;
        private String lineId;
        private String startStationId;
        private String endStationId;
        private int startStationNum;
        private int endStationNum;
        private String getOnDateAndTime;
        private String needPersonInfo;
        private String chooseSeatType;
        /**
         * Free seats are a string list and seatPrices a separate array; nothing here links their
         * indexes.
         */
        private List<String> useableSeats;
        private String[] seatPrices;
        private int carSeat;
        private double seatFee;
        private double goodsSeatFee;
        private String startPointStr;
        private String endPointStr;
        private String startTimeStr;
        private String endTimeStr;
        private int startStationType;
        private int endStationType;
        private int availableSeatNo;
        private String couponStr;
    }
}
