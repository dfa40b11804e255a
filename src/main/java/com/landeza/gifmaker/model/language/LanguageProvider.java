/*
 * Builds LanguageItem entries for fourteen languages, each with a flag drawable, a label resource
 * and a locale code. loadLanguages iterates indices 0 to 13 in order and delegates each one to
 * getLanguage, so the switch is the single source of the mapping and each item's list position
 * equals its index. The class is a singleton with a private constructor, but every call still
 * creates new items and a new list.
 */
package com.landeza.gifmaker.model.language;

import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageProvider {

    public static final LanguageProvider instance = new LanguageProvider();

    private LanguageProvider() { }

    public List<LanguageItem> loadLanguages() {
        // Adding a language needs both a new index here and a matching case in getLanguage;
        // otherwise building the list throws.
        int[] list = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        ArrayList<LanguageItem> languages = new ArrayList<>();
        for (int l : list) {
            languages.add(getLanguage(l));
        }
        return languages;
    }

    /**
     * Example: getLanguage(3) returns the item with index 3 and locale "de"; any index outside
     * 0..13 throws IllegalArgumentException.
     */
    public LanguageItem getLanguage(int language) {
        switch (language) {
            case 0:
                return new LanguageItem(0, R.drawable.ic_lang_united_state, R.string.app_lang_us, "en");
            case 1:
                return new LanguageItem(1, R.drawable.ic_lang_portugal, R.string.app_lang_pt, "pt");
            case 2:
                return new LanguageItem(2, R.drawable.ic_lang_spain, R.string.app_lang_es, "es");
            case 3:
                return new LanguageItem(3, R.drawable.ic_lang_germany, R.string.app_lang_de, "de");
            case 4:
                return new LanguageItem(4, R.drawable.ic_lang_italy, R.string.app_lang_it, "it");
            case 5:
                return new LanguageItem(5, R.drawable.ic_lang_netherlands, R.string.app_lang_nl, "nl");
            case 6:
                return new LanguageItem(6, R.drawable.ic_lang_french, R.string.app_lang_fr, "fr");
            case 7:
                return new LanguageItem(7, R.drawable.ic_lang_greece, R.string.app_lang_el, "el");
            case 8:
                return new LanguageItem(8, R.drawable.ic_lang_polish, R.string.app_lang_pl, "pl");
            case 9:
                return new LanguageItem(9, R.drawable.ic_lang_turkish, R.string.app_lang_tr, "tr");
            case 10:
                return new LanguageItem(10, R.drawable.ic_lang_korean, R.string.app_lang_ko, "ko");
            case 11:
                return new LanguageItem(11, R.drawable.ic_lang_vietnam, R.string.app_lang_vi, "vi");
            case 12:
                return new LanguageItem(12, R.drawable.ic_lang_indonesia, R.string.app_lang_in, "in");
            case 13:
                return new LanguageItem(13, R.drawable.ic_lang_russia, R.string.app_lang_rus, "ru");
            default:
                throw new IllegalArgumentException("Unknown language " + language);
        }
    }
}
