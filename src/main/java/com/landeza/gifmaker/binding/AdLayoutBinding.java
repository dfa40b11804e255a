/*
 * Wraps a view that is itself a FrameLayout as the ad container, exposing the same root object as
 * adFrame.
 */
package com.landeza.gifmaker.binding;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;

public final class AdLayoutBinding {
    public final FrameLayout adFrame;
    private final FrameLayout rootView;

    private AdLayoutBinding(FrameLayout rootView, FrameLayout adFrame) {
        this.rootView = rootView;
        this.adFrame = adFrame;
    }

    public static AdLayoutBinding bind(View rootView) {
        // A null root fails here with the message rootView; a root that is not a FrameLayout fails
        // on the cast that follows.
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new AdLayoutBinding(frameLayout, frameLayout);
    }
}
