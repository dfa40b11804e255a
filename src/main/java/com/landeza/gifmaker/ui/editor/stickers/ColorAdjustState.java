/*
 * Stores six colour adjustments as raw integers under type code 0, and each get...Value method
 * converts one of them to a float on its own linear scale. FACTORY builds the neutral preset,
 * which is exactly what isDefault checks for; the bare constructor leaves every field at 0, so a
 * state made that way is not default. copy and equals both cover all six fields.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public final class ColorAdjustState extends EditState {

    public static final Factory FACTORY = new Factory();

    public final static class Factory {

        private Factory(){}

        /**
         * Brightness, contrast and tint at 50 and saturation at 25 map through the get...Value
         * methods to 0.0, 1.0, 0.0 and 1.0, so this preset is the neutral setting; warmth and
         * sharpness at 0 map to 0.0.
         */
        public final ColorAdjustState createDefault() {
            ColorAdjustState colorAdjustState = new ColorAdjustState();
            colorAdjustState.setBrightness(50);
            colorAdjustState.setSaturation(25);
            colorAdjustState.setContrast(50);
            colorAdjustState.setWarmth(0);
            colorAdjustState.setTint(50);
            colorAdjustState.setSharpness(0);
            return colorAdjustState;
        }

    }

    /**
     * Raw integer settings with no clamping in any setter; the get...Value methods scale them
     * linearly, so each step of 1 moves the float by a fixed amount.
     */
    private int brightness;
    private int saturation;
    private int contrast;
    private int warmth;
    private int tint;
    private int sharpness;

    public ColorAdjustState() {
        super(0);
    }

    public final int getBrightness() {
        return brightness;
    }

    public final int getSaturation() {
        return saturation;
    }

    public final int getWarmth() {
        return warmth;
    }

    public final int getContrast() {
        return contrast;
    }

    public final int getSharpness() {
        return sharpness;
    }

    public final int getTint() {
        return tint;
    }

    public final void setBrightness(int i) {
        brightness = i;
    }

    public final void setSaturation(int i) {
        saturation = i;
    }

    public final void setWarmth(int i) {
        warmth = i;
    }

    public final void setContrast(int i) {
        contrast = i;
    }

    public final void setSharpness(int i) {
        sharpness = i;
    }

    public final void setTint(int i) {
        tint = i;
    }

    @Override
    public EditState copy() {
        ColorAdjustState colorAdjustState = new ColorAdjustState();
        colorAdjustState.brightness = this.brightness;
        colorAdjustState.saturation = this.saturation;
        colorAdjustState.contrast = this.contrast;
        colorAdjustState.warmth = this.warmth;
        colorAdjustState.tint = this.tint;
        colorAdjustState.sharpness = this.sharpness;
        return colorAdjustState;
    }

    @Override
    public boolean isDefault() {
        return brightness == 50 &&
            saturation == 25 &&
            contrast == 50 &&
            warmth == 0 &&
            tint == 50 &&
            sharpness == 0;
    }

    /**
     * Linear map centred on 50: a raw brightness of 0 gives -0.5, 50 gives 0.0 and 100 gives 0.5.
     */
    public final float getBrightnessValue() {
        return (-0.5f + (brightness * 1.0f / 100));
    }

    /**
     * Saturation scales by 0.04 per step, so the default 25 gives 1.0 and 50 gives 2.0.
     */
    public final float getSaturationValue() {
        return (0.0f + (saturation * 4.0f / 100));
    }

    public final float getWarmthValue() {
        return 0.0f + (warmth * 2.0f / 100);
    }

    public final float getContrastValue() {
        return 0.0f + (contrast * 2.0f / 100);
    }

    public final float getSharpnessValue() {
        return 0.0f + (sharpness * 2.0f / 100);
    }

    /**
     * Centred on 50 like brightness but over twice the span: 0 gives -1.0, 50 gives 0.0 and 100
     * gives 1.0.
     */
    public final float getTintValue() {
        return -1.0f + (tint * 2.0f / 100);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorAdjustState
            && ((ColorAdjustState) obj).brightness == brightness
                && ((ColorAdjustState) obj).saturation == saturation
                && ((ColorAdjustState) obj).contrast == contrast
                && ((ColorAdjustState) obj).warmth == warmth
                && ((ColorAdjustState) obj).tint == tint
                && ((ColorAdjustState) obj).sharpness == sharpness;
    }

    @Override
    public String toString() {
        return "[" + brightness + " " + saturation + " " + contrast + " " + warmth + " " + tint + " " + sharpness + "]";
    }

}
