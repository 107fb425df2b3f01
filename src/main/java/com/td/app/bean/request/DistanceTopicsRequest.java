/*
 * Serializable paging and location query whose defaults give page 1, three rows and empty keyword
 * and userCode strings if the caller sets nothing else.
 */
package com.td.app.bean.request;

import java.io.Serializable;

public class DistanceTopicsRequest implements Serializable {
    /**
     * pageNo :
     * pageRows :
     * distance :
     * sort :
     * keyword :
     * lat:
     * lng:
     */
    private static final long serialVersionUID = 12323232L;
    public int pageNo = 1;
    /**
     * pageRows is a String default while pageNo above is an int.
     */
    public String pageRows = "3";
    public String distance;
    public String sort;
    public String keyword = "";
    public double lat;
    public double lng;
    public String userCode="";

}
