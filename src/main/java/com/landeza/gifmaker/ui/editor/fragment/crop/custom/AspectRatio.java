/*
 * Holds a label plus width and height ratio values, all final, and lets them travel through an
 * Android Parcel. The only way to build an instance is the Parcel constructor, reached through
 * CREATOR. writeToParcel writes the label string, then the width float, then the height float, and
 * the constructor reads them back in that same order. Changing the order on either side would
 * shift every value read after it.
 */
package com.landeza.gifmaker.ui.editor.fragment.crop.custom;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AspectRatio implements Parcelable {

    private final String label;
    private final float ratioWidth;
    private final float ratioHeight;

    public static final AspectRatioCreator CREATOR = new AspectRatioCreator(null);

    public static final class AspectRatioCreator implements Creator<AspectRatio> {

        private AspectRatioCreator(){

        }

        /**
         * Ignores the marker argument and delegates to the private constructor; CREATOR passes
         * null.
         */
        public AspectRatioCreator(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public AspectRatio createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AspectRatio(parcel);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null parcel fails the check
     * before any read.
     */
    protected AspectRatio(Parcel in) {
        super();
        Intrinsics.checkNotNullParameter(in, "in");
        this.label = in.readString();
        this.ratioWidth = in.readFloat();
        this.ratioHeight = in.readFloat();
    }


    public final String getLabel() {
        return this.label;
    }

    public final float getRatioWidth() {
        return this.ratioWidth;
    }

    public final float getRatioHeight() {
        return this.ratioHeight;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.label);
        dest.writeFloat(this.ratioWidth);
        dest.writeFloat(this.ratioHeight);
    }
}
