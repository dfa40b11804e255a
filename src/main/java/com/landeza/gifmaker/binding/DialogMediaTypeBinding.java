/*
 * Holds typed references to the views of the media type dialog: a confirm control, a radio group
 * and three radio buttons under a LinearLayout root. Callers get an instance in one of two ways.
 * They can call inflate, which inflates R.layout.dialog_media_type and passes the root to bind, or
 * they can call bind on a root that is already inflated. bind looks up each required view by ID in
 * a fixed order, then either builds the immutable holder or throws an exception naming the first
 * ID it could not find.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.landeza.gifmakes.R;

public final class DialogMediaTypeBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final RadioGroup exportFormat;

    @NonNull
    public final AppCompatRadioButton formatGif;

    @NonNull
    public final AppCompatRadioButton formatPhotos;

    @NonNull
    public final AppCompatRadioButton formatVideo;

    private DialogMediaTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton,
            @NonNull RadioGroup exportFormat, @NonNull AppCompatRadioButton formatGif,
            @NonNull AppCompatRadioButton formatPhotos, @NonNull AppCompatRadioButton formatVideo) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.exportFormat = exportFormat;
        this.formatGif = formatGif;
        this.formatPhotos = formatPhotos;
        this.formatVideo = formatVideo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params while attachment is left to the check
        // below. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_media_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMediaTypeBinding bind(@NonNull View rootView) {
        // id always holds the ID of the last lookup attempted, so after a break it names the
        // missing view. For example, if format_gif is absent, the message ends with a resource
        // name such as package:id/format_gif.
        int id;
        missingId: {
            id = R.id.confirm_btn;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.export_format;
            RadioGroup exportFormat = rootView.findViewById(id);
            if (exportFormat == null) {
                break missingId;
            }

            id = R.id.format_gif;
            AppCompatRadioButton formatGif = rootView.findViewById(id);
            if (formatGif == null) {
                break missingId;
            }

            id = R.id.format_photos;
            AppCompatRadioButton formatPhotos = rootView.findViewById(id);
            if (formatPhotos == null) {
                break missingId;
            }

            id = R.id.format_video;
            AppCompatRadioButton formatVideo = rootView.findViewById(id);
            if (formatVideo == null) {
                break missingId;
            }

            // The root of the layout must be a LinearLayout; any other root type makes this cast
            // throw ClassCastException.
            return new DialogMediaTypeBinding((LinearLayout) rootView, confirmButton, exportFormat,
                    formatGif, formatPhotos, formatVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
