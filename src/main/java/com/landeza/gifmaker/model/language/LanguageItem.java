/*
 * Immutable description of one selectable language: a flag drawable, a label string resource and a
 * locale code, with a constant view type for display.
 */
package com.landeza.gifmaker.model.language;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class LanguageItem implements ViewTyped {
    private final int index;
    private final int drawableRes;
    private final int stringRes;
    /**
     * Locale code string exactly as the creator passes it, for example "en" or "de".
     */
    private final String locale;

    public LanguageItem(int index, int drawableRes, int stringRes, String locale) {
        this.index = index;
        this.drawableRes = drawableRes;
        this.stringRes = stringRes;
        this.locale = locale;
    }

    public int getStringRes() {
        return stringRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
