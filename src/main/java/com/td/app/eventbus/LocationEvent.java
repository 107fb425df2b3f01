/*
 * Wraps one Baidu BDLocation fix, stored exactly as the constructor received it.
 */
package com.td.app.eventbus;

import com.baidu.location.BDLocation;

/**
 * 百度地图定位回传事件
 */

public class LocationEvent {

    public LocationEvent(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    public BDLocation bdLocation;
}
