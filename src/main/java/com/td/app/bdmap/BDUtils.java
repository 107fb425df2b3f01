/*
 * String constants naming three map coordinate types, plus a shared, mutable array of five float
 * weights.
 */
package com.td.app.bdmap;

public class BDUtils {
    public static final String CoorType_BD09MC = "bd09";            //百度墨卡托坐标
    public static final String CoorType_BD09LL = "bd09ll";            //百度(经纬度)坐标
    public static final String CoorType_GCJ02 = "gcj02";            //高德地图坐标


    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f}; // 地球记重权值
}
