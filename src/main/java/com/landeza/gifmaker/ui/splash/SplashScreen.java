/*
 * Decides how the app leaves its splash. On first launch it shows the consent form; later launches
 * go straight on when ads are off, or load a native ad under a 5-second timeout, after which a
 * loaded ad starts a 7-second AdCountdownTimer. Every path ends in openMainScreen, whose navigated
 * flag lets only the first caller start MainScreen. A BillingManager also runs here so completed
 * purchases are recorded in SkuPreferences.
 */
package com.landeza.gifmaker.ui.splash;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.welbenor.ads.NativeAdvanceAd;
import com.welbenor.ads.consent.ConsentForm;
import com.welbenor.ads.BaseAd.AdEventListener;
import com.welbenor.billing.BillingListener;
import com.welbenor.billing.BillingManager;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.binding.ActivitySplashBinding;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.ui.main.MainScreen;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SplashScreen extends RecoverableDeleteActivity implements ConsentForm.Listener, BillingListener {
    /**
     * Set once MainScreen is started, so consent, ad failure, timeout and countdown callbacks
     * cannot start it twice.
     */
    private boolean navigated;
    /**
     * Set when the ad loads, which makes the 5-second timeout do nothing and leaves the countdown
     * to decide.
     */
    private boolean adLoaded;
    /**
     * Created in observe; onDestroy uses it without a null check, so it relies on observe having
     * run.
     */
    private Handler handler;
    private AdCountdownTimer timer;
    private ActivitySplashBinding binding;
    private BillingManager billingManager;

    /**
     * Unlocked builds never see the form, even when consent is required.
     */
    private final void showConsentForm() {
        boolean isPremium = SkuPreferences.INSTANCE.isUnlockedBuild();
        ConsentForm form = new ConsentForm(this, "YOUR_PUBLISHER_ID", "https://privacy-policy.example/policy/",
            this);
        // Consent info is requested before isConsentRequired is asked.
        form.requestConsentInfo();
        if (form.isConsentRequired() && !isPremium) {
            form.show();
        } else {
            this.openMainScreen();
        }

    }

    /**
     * synchronized together with navigated lets only the first of the several callers start
     * MainScreen and finish the splash.
     */
    private final synchronized void openMainScreen() {
        // A splash the user has left (back) opens nothing more.
        if (!this.navigated && !this.isFinishing()) {
            this.navigated = true;
            this.startActivity(new Intent(this, MainScreen.class));
            this.finish();
        }

    }

    /**
     * The ad is drawn into adFrame; if it fails to load the splash moves on at once instead of
     * waiting for the timeout.
     */
    private final void loadNativeAd() {
        FrameLayout adContainer = this.binding.adLayout.adFrame;
        NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(this, "YOUR_AD_UNIT_ID", R.layout.adview_admob_native_large, adContainer);
        nativeAdvanceAd.showAd(new AdEventListener() {
            @Override
            public void onAdSkipped() {
                AdEventListener.super.onAdSkipped();
            }

            @Override
            public void onAdFailedToLoad() {
                SplashScreen.this.openMainScreen();
            }

            @Override
            public void onAdClosed() {
                AdEventListener.super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                AdEventListener.super.onAdLoaded();
                SplashScreen.this.adLoaded = true;
                SplashScreen.this.binding.adLayout.adFrame.setVisibility(View.VISIBLE);
                SplashScreen.this.binding.timerButton.setVisibility(View.VISIBLE);
                // 7000 ms with 1000 ms ticks shows the seconds counting down on the button, then
                // onFinish opens the main screen.
                SplashScreen.this.timer = new AdCountdownTimer(SplashScreen.this, 7000L, 1000L);
                SplashScreen.this.timer.start();
            }
        });
    }

    /**
     * Static access used by AdCountdownTimer to reach the private openMainScreen.
     */
    public static final void goToMain(SplashScreen screen) {
        screen.openMainScreen();
    }

    // Leaves the splash screen if no ad has been loaded in time.
    private void onSplashTimeout() {
        if (!this.adLoaded) {
            this.openMainScreen();
        }

    }

    /**
     * Static access used by AdCountdownTimer to write onto the timer button.
     */
    public static final ActivitySplashBinding getBinding(SplashScreen screen) {
        return screen.binding;
    }

    @Override
    public void onSkuDetailsLoaded(Map<String, ? extends SkuDetails> skuMap) {
        Intrinsics.checkNotNullParameter(skuMap, "skuMap");
    }

    @Override
    public void onPurchased(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // Only the first SKU is recorded, and no view is updated here.
        String sku = (String)purchase.getSkus().get(0);
        SkuPreferences prefs = SkuPreferences.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        if (!prefs.isPurchased(sku)) {
            prefs.markPurchased(sku);
        }

    }

    @Override
    protected View createContentView() {
        this.binding = ActivitySplashBinding.inflate(this.getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // The splash timeout and the ad countdown end with the screen.
        this.handler.removeCallbacksAndMessages(null);
        // timer stays null when no ad has loaded.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onConsentError() {
        this.openMainScreen();
    }

    @Override
    public void onConsentFormClosed(boolean isPremium) {
        this.openMainScreen();
    }

    @Override
    public void observe() {
        // Created first because the timeout and onDestroy both use it.
        this.handler = new Handler(this.getMainLooper());
        this.adLoaded = false;
        SkuPreferences skuPreferences = SkuPreferences.INSTANCE;
        ArrayList skuList = CollectionsKt.toCollection(skuPreferences.getSkus(), new ArrayList<>());
        this.billingManager = new BillingManager(skuList, this, this);
        // A missing preference counts as first launch; it is cleared at once, so the consent form
        // comes up on only one launch.
        boolean isFirstLaunch = PrefsManager.INSTANCE.getBoolean("PREF_FIRST_LAUNCH_GDPR", true);
        // On first launch the consent form is shown instead of the splash ad.
        if (isFirstLaunch) {
            PrefsManager.INSTANCE.putBoolean("PREF_FIRST_LAUNCH_GDPR", false);
            if (!SkuPreferences.INSTANCE.isUnlockedBuild()) {
                TimeHelper.saveSecondTomorrow();
            }

            this.showConsentForm();
        } else if (!MvpApp.Companion.getApp().shouldShowAds()) {
            this.openMainScreen();
        } else {
            // If the ad loads at, say, 3 s, this timeout finds adLoaded true and the countdown
            // leaves the screen at about 10 s instead.
            this.handler.postDelayed(this::onSplashTimeout, 5000L);
            this.loadNativeAd();
        }
    }
}
