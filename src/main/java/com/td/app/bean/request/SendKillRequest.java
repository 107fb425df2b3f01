/*
 * Fields for a skill listing: title and text, a price held as a String, service type and range,
 * location and image files.
 */
package com.td.app.bean.request;

import java.io.File;
import java.util.List;

public class SendKillRequest {
    /**
     * skillId : 0
     * skillTitle :
     * skillExplain :
     * skillPrice : 1.0
     * Unit :
     * skillImages :
     * skillDescription :
     * serviceType : 1
     * serviceRange :
     * serviceTime :
     * shortAddr :
     * serviceDistance : 0
     * userCode :
     * lat : 30.299739
     * lng : 120.221507
     * imageFile : Count = 1
     */

    public int skillId;
    public String skillTitle;
    public String skillExplain;
    public String skillPrice;
    public String Unit;
    public String skillImages;
    public String skillDescription;
    public int serviceType;
    public String serviceRange;
    /**
     * serviceTime, shortAddr, startTime and endTime start as empty strings and serviceDistance
     * starts at 0, so these are not null unless reassigned.
     */
    public String serviceTime = "";
    public String shortAddr = "";
    public int serviceDistance = 0;
    public String userCode;
    public String lat;
    public String lng;
    /**
     * The image file list starts null; lat and lng above are strings, unlike the double
     * coordinates in SkillListRequest.
     */
    public List<File> imageFile;
    public String startTime = "";
    public String endTime = "";

}
