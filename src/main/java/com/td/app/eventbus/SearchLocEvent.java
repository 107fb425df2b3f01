/*
 * Carries one latitude and longitude pair as doubles, both set through the constructor.
 */
package com.td.app.eventbus;

/**
 * 搜索事件
 */

public class SearchLocEvent {
    public double latitude;
    public double longitude;

    public SearchLocEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
