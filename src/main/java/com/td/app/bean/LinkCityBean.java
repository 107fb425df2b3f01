package com.td.app.bean;

import java.util.List;

/**
 * One region of the province, city, district tree read from assets/city.txt.
 */
public class LinkCityBean {
    private String regionName;
    private List<LinkCityBean> subList;

    public String getRegionName() {
        return regionName;
    }

    public List<LinkCityBean> getSubList() {
        return subList;
    }
}
