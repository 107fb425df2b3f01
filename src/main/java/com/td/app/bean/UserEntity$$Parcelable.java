/*
 * Wraps a UserEntity for Android Parcel transport. writeToParcel writes a -1/1 presence flag
 * followed by id, username, first-register flag, gender and mobile; the Parcel constructor,
 * reached through CREATOR, reads that same sequence back into a new UserEntity. A -1 flag restores
 * null, and getParcel returns whichever object is wrapped.
 */
package com.td.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserEntity$$Parcelable implements Parcelable, ParcelWrapper<UserEntity> {
    public UserEntity$$Parcelable(UserEntity item) {
        userEntity = item;
    }
    private UserEntity userEntity;
    @Override
    public int describeContents() { return 0;}
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (userEntity == null) {
            parcel.writeInt(-1);
            return;
        } else {
            parcel.writeInt(1);
        }
        writeUserEntity(userEntity, parcel, i);
    }
    private void writeUserEntity(UserEntity userEntity, Parcel parcel, int i) {
        // Field order here (id, username, isFirstRegister, gender, mobile) differs from the
        // declaration order in UserEntity but must equal readUserEntity's order.
        parcel.writeLong(userEntity.id);
        parcel.writeString(userEntity.username);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(userEntity.isFirstRegister ? 1 : 0);
        parcel.writeString(userEntity.gender);
        parcel.writeString(userEntity.mobile);
    }
    @Override
    public UserEntity getParcel() {
        return userEntity;
    }
    private static final class UserEntityCreator implements Creator<UserEntity$$Parcelable> {
        @Override
        public UserEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new UserEntity$$Parcelable(parcel);
        }
        @Override
        public UserEntity$$Parcelable[] newArray(int size) {
            return new UserEntity$$Parcelable[size];
        }
    }
    public UserEntity$$Parcelable(Parcel parcel) {
        UserEntity entity;
        if (parcel.readInt() == -1) {
            entity = null;
        } else {
            entity = readUserEntity(parcel);
        }
        userEntity = entity;
    }
    private UserEntity readUserEntity(Parcel parcel) {
        UserEntity userEntity = new UserEntity();
        userEntity.id = parcel.readLong();
        userEntity.username = parcel.readString();
        // Only 1 decodes to true, matching the 1/0 written above.
        userEntity.isFirstRegister = parcel.readInt() == 1;
        userEntity.gender = parcel.readString();
        userEntity.mobile = parcel.readString();
        return userEntity;
    }
    /**
     * Static CREATOR that Android uses to recreate this wrapper from a Parcel.
     */
    public static final Creator<UserEntity$$Parcelable> CREATOR = new UserEntityCreator();
}
