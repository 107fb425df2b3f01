package com.td.app.utils;

/**
 * Receives the chosen province, city and county names together with their ids.
 */
public interface OnAddressListener {
    /**
     * @param provinceName 省
     * @param cityName     市
     * @param countyName   县、区
     */
    void onComplete(String provinceName, String cityName, String countyName, int certificateAreaId, int areaId, int cityId);
}
