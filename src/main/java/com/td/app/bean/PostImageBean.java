/*
 * Plain data for one uploaded image, written field by field by its generated wrapper.
 */
package com.td.app.bean;

import org.parceler.Parcel;

@Parcel
public class PostImageBean  {

    public String filePath;
    public String serverId;
    public long uploadTime;
    public PostImageBean() {}
}
