/*
 * Wraps a PostImageBean for Android Parcel transport in Parceler's wrapper form. writeToParcel
 * writes a presence flag and then the bean's three fields; CREATOR calls the Parcel constructor,
 * which reads them back in the same order. getParcel returns the wrapped bean, which is null when
 * a null was written.
 */
package com.td.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PostImageBean$$Parcelable implements Parcelable, ParcelWrapper<PostImageBean> {

    public PostImageBean$$Parcelable(PostImageBean item) {

        postImageBean = item;
    }

    private PostImageBean postImageBean;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (postImageBean == null) {
            // -1 marks a null bean and 1 a present one; the reading constructor tests only for -1.
            parcel.writeInt(-1);
            return;
        } else {
            parcel.writeInt(1);
        }
        writePostImageBean(postImageBean, parcel, i);
    }

    private void writePostImageBean(PostImageBean postImageBean, Parcel parcel, int i) {

        // Order must match readPostImageBean exactly (filePath, serverId, uploadTime); reordering
        // one side alone misreads every later field.
        parcel.writeString(postImageBean.filePath);
        parcel.writeString(postImageBean.serverId);
        parcel.writeLong(postImageBean.uploadTime);
    }

    @Override
    public PostImageBean getParcel() {
        return postImageBean;
    }

    private static final class PostImageBeanCreator implements Creator<PostImageBean$$Parcelable> {
        @Override
        public PostImageBean$$Parcelable createFromParcel(Parcel parcel) {
            return new PostImageBean$$Parcelable(parcel);
        }

        @Override
        public PostImageBean$$Parcelable[] newArray(int size) {
            return new PostImageBean$$Parcelable[size];
        }
    }

    public PostImageBean$$Parcelable(Parcel parcel) {

        PostImageBean bean;
        // Consumes the presence flag before any field, mirroring writeToParcel.
        if (parcel.readInt() == -1) {
            bean = null;
        } else {
            bean = readPostImageBean(parcel);
        }
        postImageBean = bean;
    }


    private PostImageBean readPostImageBean(Parcel parcel) {

        PostImageBean data = new PostImageBean();
        data.filePath = parcel.readString();
        data.serverId = parcel.readString();
        data.uploadTime = parcel.readLong();
        return data;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild wrappers when reading a Parcel.
     */
    public static final Creator<PostImageBean$$Parcelable> CREATOR = new PostImageBeanCreator();
}
