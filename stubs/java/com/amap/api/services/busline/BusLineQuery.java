// Stand-in for the AMap search SDK's bus line query (line name and city).
package com.amap.api.services.busline;

public class BusLineQuery {

    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    private final String queryString;
    private final String city;

    public BusLineQuery(String queryString, SearchType category, String city) {
        this.queryString = queryString;
        this.city = city;
    }

    String getQueryString() {
        return queryString;
    }

    String getCity() {
        return city;
    }

    public void setExtensions(String extensions) {
    }
}
