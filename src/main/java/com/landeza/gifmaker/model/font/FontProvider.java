package com.landeza.gifmaker.model.font;

import com.landeza.gifmaker.util2.AssetLister;

import java.util.ArrayList;
import java.util.List;

public final class FontProvider {

    public static final FontProvider instance = new FontProvider();

    private FontProvider() {
    }

    public List<FontItem> loadFonts() {
        List<FontItem> fontList = new ArrayList<>();
        String[] fonts = AssetLister.listAssets("fonts");
        // null when the folder is empty or cannot be listed: no fonts then.
        if (fonts == null) {
            return fontList;
        }
        for (String font : fonts) {
            // Asset names come relative to the folder, so the prefix turns "a" into the asset path
            // "fonts/a".
            fontList.add(new FontItem("fonts/" + font));
        }
        return fontList;
    }
}
