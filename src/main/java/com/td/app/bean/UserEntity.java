/*
 * User record parcelled by its generated wrapper; NoAutoIncrement marks the id for the xUtils
 * database layer.
 */
package com.td.app.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import org.parceler.Parcel;

@Parcel
public class UserEntity {
    @NoAutoIncrement
    long id;
    String mobile;
    String gender;
    String username;

    boolean isFirstRegister;

    public UserEntity() {
    }
}
