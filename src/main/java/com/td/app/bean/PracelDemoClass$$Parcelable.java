/*
 * Wraps a PracelDemoClass for Android Parcel transport. writeToParcel writes a -1/1 presence flag
 * and then the single boolean encoded as an int; the Parcel constructor, reached through CREATOR,
 * reads the flag and, unless it is -1, rebuilds the object. getParcel returns the wrapped object
 * or null.
 */
package com.td.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PracelDemoClass$$Parcelable implements Parcelable, ParcelWrapper<PracelDemoClass> {

    public PracelDemoClass$$Parcelable(PracelDemoClass item) {

        pracelDemoClass = item;
    }

    private PracelDemoClass pracelDemoClass;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (pracelDemoClass == null) {
            parcel.writeInt(-1);
            return;
        } else {
            parcel.writeInt(1);
        }
        writePracelDemoClass(pracelDemoClass, parcel, i);
    }

    private void writePracelDemoClass(PracelDemoClass pracelDemoClass, Parcel parcel, int i) {

        // Parcel here has no boolean write, so true is written as 1 and false as 0.
        parcel.writeInt(pracelDemoClass.isName ? 1 : 0);
    }

    @Override
    public PracelDemoClass getParcel() {
        return pracelDemoClass;
    }

    private static final class PracelDemoClassCreator implements Creator<PracelDemoClass$$Parcelable> {
        @Override
        public PracelDemoClass$$Parcelable createFromParcel(Parcel parcel) {
            return new PracelDemoClass$$Parcelable(parcel);
        }

        @Override
        public PracelDemoClass$$Parcelable[] newArray(int size) {
            return new PracelDemoClass$$Parcelable[size];
        }
    }

    public PracelDemoClass$$Parcelable(Parcel parcel) {

        PracelDemoClass demo;
        if (parcel.readInt() == -1) {
            demo = null;
        } else {
            demo = readPracelDemoClass(parcel);
        }
        pracelDemoClass = demo;
    }


    private PracelDemoClass readPracelDemoClass(Parcel parcel) {

        PracelDemoClass pracelDemoClass = new PracelDemoClass();
        // Only 1 decodes to true; any other int, including 0, gives false.
        pracelDemoClass.isName = parcel.readInt() == 1 ? true : false;
        return pracelDemoClass;
    }

    /**
     * Static CREATOR that Android uses to recreate this wrapper from a Parcel.
     */
    public static final Creator<PracelDemoClass$$Parcelable> CREATOR = new PracelDemoClassCreator();
}
