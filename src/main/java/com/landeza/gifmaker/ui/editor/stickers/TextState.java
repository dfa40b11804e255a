package com.landeza.gifmaker.ui.editor.stickers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a text string and a label string, with offsets that start at 35 and move in steps of 5.
 */
public final class TextState extends EditState {

    public final static class Factory {
        private Factory(){}
    }

    public static final Factory FACTORY = new Factory();

    private int offsetX = 35;
    private int offsetY = 35;
    private String text = "";
    private String label = "";

    public TextState() {
        super(3);
    }

    public final String getLabel() {
        return label;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final String getText() {
        return text;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    /**
     * Offsets are never clamped. Eight decrements from 35 take offsetX to -5.
     */
    public final void decreaseOffsetX() {
        offsetX -= 5;
    }

    public final void increaseOffsetX() {
        offsetX += 5;
    }

    public final void decreaseOffsetY() {
        offsetY -= 5;
    }

    public final void increaseOffsetY() {
        offsetY += 5;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        label = str;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        text = str;
    }

    /**
     * Strings are immutable, so sharing them still keeps the copy independent.
     */
    @Override
    public TextState copy() {
        TextState textState = new TextState();
        textState.offsetX = this.offsetX;
        textState.offsetY = this.offsetY;
        textState.text = this.text;
        textState.label = this.label;
        return textState;
    }

    /**
     * Always true, even after text or a label has been set.
     */
    @Override
    public boolean isDefault() {
        return true;
    }

    // When both strings are empty their offsets are not compared.
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextState
            && ((this.text.length() == 0 && ((TextState) obj).text.length() == 0) || Intrinsics.areEqual(text, ((TextState) obj).text) && offsetX == ((TextState) obj).offsetX)
                && ((this.label.length() == 0 && ((TextState) obj).label.length() == 0) || Intrinsics.areEqual(
                label,
                ((TextState) obj).label
            ) && offsetY == ((TextState) obj).offsetY);
    }

}
