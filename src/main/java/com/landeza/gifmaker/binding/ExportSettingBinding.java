/*
 * Wraps the export settings layout in an immutable holder of twelve typed child views plus the
 * root. The children are a compress checkbox and its container, format and quality radio groups
 * with their buttons, a resolution label and seek bar, and a confirm control. Construction goes
 * through inflate, which inflates R.layout.export_setting and calls bind, or through bind on an
 * existing root. bind resolves every ID before the constructor runs, so a holder never exists with
 * a missing view.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.landeza.gifmakes.R;

public final class ExportSettingBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The checkbox and compressLayout are each resolved by their own ID, so neither is derived
     * from the other.
     */
    @NonNull
    public final AppCompatCheckBox cbCompress;

    @NonNull
    public final LinearLayout compressLayout;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final RadioGroup exportFormat;

    /**
     * The quality group's three buttons are also bound as separate fields, so callers can reach
     * each one without searching the group.
     */
    @NonNull
    public final RadioGroup exportQuality;

    @NonNull
    public final TextView exportResolution;

    @NonNull
    public final AppCompatSeekBar exportResolutionSeekbar;

    @NonNull
    public final AppCompatRadioButton formatGif;

    @NonNull
    public final AppCompatRadioButton formatVideo;

    @NonNull
    public final AppCompatRadioButton qualityHigh;

    @NonNull
    public final AppCompatRadioButton qualityLow;

    @NonNull
    public final AppCompatRadioButton qualityMedium;

    private ExportSettingBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox cbCompress, @NonNull LinearLayout compressLayout,
            @NonNull TextView confirmButton, @NonNull RadioGroup exportFormat,
            @NonNull RadioGroup exportQuality, @NonNull TextView exportResolution,
            @NonNull AppCompatSeekBar exportResolutionSeekbar,
            @NonNull AppCompatRadioButton formatGif, @NonNull AppCompatRadioButton formatVideo,
            @NonNull AppCompatRadioButton qualityHigh, @NonNull AppCompatRadioButton qualityLow,
            @NonNull AppCompatRadioButton qualityMedium) {
        this.rootView = rootView;
        this.cbCompress = cbCompress;
        this.compressLayout = compressLayout;
        this.confirmButton = confirmButton;
        this.exportFormat = exportFormat;
        this.exportQuality = exportQuality;
        this.exportResolution = exportResolution;
        this.exportResolutionSeekbar = exportResolutionSeekbar;
        this.formatGif = formatGif;
        this.formatVideo = formatVideo;
        this.qualityHigh = qualityHigh;
        this.qualityLow = qualityLow;
        this.qualityMedium = qualityMedium;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the root is neither attached nor given layout
        // params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. If attachToParent is true with a null parent,
        // parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.export_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportSettingBinding bind(@NonNull View rootView) {
        // Set before each lookup, so on a break it names the view that was not found.
        int id;
        missingId: {
            // Lookups run in declaration order, and only the first missing view reached is
            // reported. For example, with both quality_low and format_gif absent, the message
            // names format_gif because it is checked earlier.
            id = R.id.cbCompress;
            AppCompatCheckBox cbCompress = rootView.findViewById(id);
            if (cbCompress == null) {
                break missingId;
            }

            id = R.id.compressLayout;
            LinearLayout compressLayout = rootView.findViewById(id);
            if (compressLayout == null) {
                break missingId;
            }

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

            id = R.id.export_quality;
            RadioGroup exportQuality = rootView.findViewById(id);
            if (exportQuality == null) {
                break missingId;
            }

            id = R.id.export_resolution;
            TextView exportResolution = rootView.findViewById(id);
            if (exportResolution == null) {
                break missingId;
            }

            id = R.id.export_resolution_seekbar;
            AppCompatSeekBar exportResolutionSeekbar = rootView.findViewById(id);
            if (exportResolutionSeekbar == null) {
                break missingId;
            }

            id = R.id.format_gif;
            AppCompatRadioButton formatGif = rootView.findViewById(id);
            if (formatGif == null) {
                break missingId;
            }

            id = R.id.format_video;
            AppCompatRadioButton formatVideo = rootView.findViewById(id);
            if (formatVideo == null) {
                break missingId;
            }

            id = R.id.quality_high;
            AppCompatRadioButton qualityHigh = rootView.findViewById(id);
            if (qualityHigh == null) {
                break missingId;
            }

            id = R.id.quality_low;
            AppCompatRadioButton qualityLow = rootView.findViewById(id);
            if (qualityLow == null) {
                break missingId;
            }

            id = R.id.quality_medium;
            AppCompatRadioButton qualityMedium = rootView.findViewById(id);
            if (qualityMedium == null) {
                break missingId;
            }

            // All twelve lookups succeeded. The root itself must still be a LinearLayout for this
            // cast.
            return new ExportSettingBinding((LinearLayout) rootView, cbCompress, compressLayout,
                    confirmButton, exportFormat, exportQuality, exportResolution,
                    exportResolutionSeekbar, formatGif, formatVideo, qualityHigh, qualityLow,
                    qualityMedium);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
