package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.ui.editor.EditorSession;

public final class ColorState extends EditState {

    private int color;

    public ColorState(int color) {
        super(7);
        this.color = color;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int i) {
        color = i;
    }

    @Override
    public EditState copy() {
        return new ColorState(color);
    }

    /**
     * Compares against the canvas colour at call time. The result can change if the canvas colour
     * changes after this state was made.
     */
    @Override
    public boolean isDefault() {
        return color == EditorSession.getCanvasSize().getFps();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorState && color == ((ColorState) obj).color;
    }

    public final static class Factory {
        private Factory(){}

        /**
         * Reads the canvas colour when called, not when the factory was created.
         */
        public final ColorState createDefault() {
            return new ColorState(EditorSession.getCanvasSize().getFps());
        }
    }

    public static final Factory FACTORY = new Factory();
}
