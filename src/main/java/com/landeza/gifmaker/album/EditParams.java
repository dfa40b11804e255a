/*
 * Holds per-item edit settings for a media Uri (media type, timestamp, scale, rotation and a
 * width/height pair) and can pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order. The platform uses CREATOR to
 * rebuild instances.
 */
package com.landeza.gifmaker.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EditParams implements Parcelable {

    private int mediaType;
    private Uri uri;
    private long timestamp;
    private float scale;
    private int rotation;
    /**
     * Width is at index 0 and height at index 1. getDimensions returns this live array, so a
     * caller that writes into it changes this object.
     */
    private int[] dimensions = new int[2];

    /**
     * Scale starts at 1, rotation at 0 and dimensions at 0 by 0.
     */
    public EditParams(long id, int mediaType, Uri uri, long timestamp) {
        this.mediaType = mediaType;
        this.uri = uri;
        this.timestamp = timestamp;
        this.scale = 1;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final float getScale() {
        return scale;
    }

    public final int getRotation() {
        return rotation;
    }

    public int describeContents() {
        return 0;
    }

    public final int[] getDimensions() {
        return dimensions;
    }

    public final Uri getUri() {
        return uri;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setDimensions(int width, int height) {
        dimensions[0] = width;
        dimensions[1] = height;
    }

    protected EditParams(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // Reads the fields in exactly the order writeToParcel writes them: mediaType, uri,
        // timestamp, dimensions, rotation, scale. Changing one side without the other misreads
        // every later field.
        this.mediaType = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.timestamp = in.readLong();
        // createIntArray replaces the default two-element array with the unparcelled one, whose
        // length comes from the parcel.
        this.dimensions = in.createIntArray();
        this.rotation = in.readInt();
        this.scale = in.readFloat();
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.mediaType);
        dest.writeParcelable(this.uri, flags);
        dest.writeLong(this.timestamp);
        dest.writeIntArray(this.dimensions);
        dest.writeInt(this.rotation);
        dest.writeFloat(this.scale);
    }

    public static final class EditParamsCreator implements Parcelable.Creator<EditParams> {

        @Override
        public EditParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EditParams(parcel);
        }

        @Override
        public EditParams[] newArray(int size) {
            return new EditParams[size];
        }
    }

    /**
     * Parcelable needs a public static field named CREATOR; without it, unparcelling fails at
     * runtime.
     */
    public final static EditParamsCreator CREATOR = new EditParamsCreator();
}
