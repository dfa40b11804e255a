/*
 * Edit state with type code 3 for two strings and their sizes. Sizes change only through the step
 * methods and strings only through null-checked setters; copy duplicates all four fields.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import kotlin.jvm.internal.Intrinsics;

/**
 * The meme texts: a top text (text) and a bottom text (label), with text sizes that start at 35 and
 * move in steps of 5.
 */
public final class TextState extends EditState {

    public final static class Factory {
        private Factory(){}
    }

    public static final Factory FACTORY = new Factory();

    private int topTextSize = 35;
    private int bottomTextSize = 35;
    private String text = "";
    private String label = "";

    public TextState() {
        super(3);
    }

    public final String getLabel() {
        return label;
    }

    public final int getBottomTextSize() {
        return bottomTextSize;
    }

    public final String getText() {
        return text;
    }

    public final int getTopTextSize() {
        return topTextSize;
    }

    /**
     * Sizes are never clamped. Eight decrements from 35 take topTextSize to -5.
     */
    public final void decreaseTopTextSize() {
        topTextSize -= 5;
    }

    public final void increaseTopTextSize() {
        topTextSize += 5;
    }

    public final void decreaseBottomTextSize() {
        bottomTextSize -= 5;
    }

    public final void increaseBottomTextSize() {
        bottomTextSize += 5;
    }

    public final void setLabel(String str) {
        // Rejects null with an exception, so text and label are never null and the length calls in
        // equals cannot fail on them.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        label = str;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        text = str;
    }

    @Override
    public TextState copy() {
        TextState textState = new TextState();
        textState.topTextSize = this.topTextSize;
        textState.bottomTextSize = this.bottomTextSize;
        textState.text = this.text;
        textState.label = this.label;
        return textState;
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    // When both strings are empty their sizes are not compared.
    @Override
    public boolean equals(Object obj) {
        // && binds tighter than ||, so each half reads as both empty, or same string and same
        // size. For example "" at 35 equals "" at 40, while "Hi" at 35 does not equal "Hi" at 40.
        return obj instanceof TextState
            && ((this.text.length() == 0 && ((TextState) obj).text.length() == 0) || Intrinsics.areEqual(text, ((TextState) obj).text) && topTextSize == ((TextState) obj).topTextSize)
                && ((this.label.length() == 0 && ((TextState) obj).label.length() == 0) || Intrinsics.areEqual(
                label,
                ((TextState) obj).label
            ) && bottomTextSize == ((TextState) obj).bottomTextSize);
    }

}
