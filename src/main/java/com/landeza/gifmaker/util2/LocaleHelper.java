/*
 * Stores the chosen language code in default shared preferences and applies it to a Context. Every
 * apply path goes through updateLocale. updateLocale saves the code again and sets the
 * process-wide default Locale. Then it builds a new configuration Context on API 24 and up, or
 * updates the given Context's resources below that. Callers should use the returned Context, since
 * on API 24 and up the new locale is carried by that returned Context.
 */
package com.landeza.gifmaker.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

@SuppressWarnings("SameParameterValue")
public class LocaleHelper {

    @SuppressWarnings("SameReturnValue")
    private static String getSavedLanguage(Context context, String defaultLangCode)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LOCALE, defaultLangCode);
    }

    public static Context applySavedLanguage(Context context)
    {
        // Falls back to the device's current default language when nothing has been saved yet.
        String language = getSavedLanguage(context, Locale.getDefault().getLanguage());
        return updateLocale(context, language);
    }

    public static Context applyLanguage(Context context, String language)
    {
        // The saved value wins over the argument: language is used only when no language has been
        // saved before.
        language = getSavedLanguage(context, language);
        return updateLocale(context, language);
    }

    private static final String KEY_LOCALE = "Locale.Helper.Selected.Language";

    private static void saveLanguage(Context context, String language)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_LOCALE, language);
        editor.apply();
    }

    public static Context updateLocale(Context context, String language) {
        // Saving happens on every call, so even a read-back from applySavedLanguage rewrites the
        // same value.
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, language);
        }
        else {
            return updateLocaleLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String language)
    {
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(newLocale);
        configuration.setLayoutDirection(newLocale);

        // createConfigurationContext returns a separate Context built from the updated
        // configuration.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateLocaleLegacy(Context context, String language)
    {
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = newLocale;

        // setLayoutDirection exists only from API 17, so right-to-left layout is set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(newLocale);
        }
        // updateConfiguration changes the passed Context's resources in place, which is why that
        // same Context is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
