/*
 * Application subclass whose onCreate publishes the instance in the static app field, which
 * getApp, getAppContext and both Companion getters return. Until onCreate has run they all return
 * null. getRepository builds a GifApiClient on its first call and hands back that same object
 * afterwards.
 */
package com.landeza.gifmaker;

import android.app.Application;
import android.content.Context;

import com.landeza.gifmaker.cache.CacheManager;
import com.landeza.gifmaker.network.GifApi;
import com.landeza.gifmaker.network.GifApiClient;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.util2.LocaleHelper;
import com.welbenor.ads.AdsManager;

/**
 * The application: holds the one app instance that helpers reach statically, and starts the
 * preferences, the frame cache, the ads (off once the user has paid for that) and the saved language.
 */
public class MvpApp extends Application {

    public static MvpApp app;

    public static final Companion Companion = new Companion();

    private GifApi repository;

    public static MvpApp getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the managers start, so any of them that reaches the app through these
        // getters already gets this instance.
        app = this;
        PrefsManager.INSTANCE.init(this);
        CacheManager.INSTANCE.init();
        // The lambda returns true when the user is ad-free, and it reads SkuPreferences each time
        // it runs rather than once here.
        AdsManager.INSTANCE.initialize(this, () -> !shouldShowAds(), new String[0]);
    }

    public GifApi getRepository() {
        if (repository == null) {
            repository = new GifApiClient();
        }
        return repository;
    }

    public boolean shouldShowAds() {
        return !SkuPreferences.INSTANCE.isAdFree();
    }

    public static final class Companion {
        private Companion() {
        }

        public MvpApp getApp() {
            return app;
        }

        public MvpApp getInstance() {
            return app;
        }
    }
}
