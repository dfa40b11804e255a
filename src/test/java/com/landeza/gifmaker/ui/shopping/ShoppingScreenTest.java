/*
 * Opens ShoppingScreen with no billing store and checks which offer cards are shown, what they
 * say, and that a buy tap leaves every purchase-dependent setting locked. Whatever a test writes
 * through TimeHelper or SkuPreferences before open() is what the screen binds. The first test
 * therefore saves both sale deadlines ahead so all five cards show. The second saves none and
 * marks one SKU bought, so both sales are hidden and that card's button reads as purchased.
 */
package com.landeza.gifmaker.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.catalog.MainMenuItems;
import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.util.AppConstants;
import com.landeza.gifmakes.R;
import com.welbenor.ads.AdsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * P1: the shop binds its five offers (the two sales only while their deadline is ahead); with no store the
 * purchase answers that billing is unavailable and every paid gate stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingScreenTest {

    /**
     * Two seconds of virtual time on the main looper let posted and delayed work run before any
     * card is read.
     */
    private static ShoppingScreen open() {
        ShoppingScreen shop = Robolectric.buildActivity(ShoppingScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shop;
    }

    /**
     * Every card holds its own purchaseTitle view, so the id is looked up inside the card;
     * searching from the activity would find only the first match.
     */
    private static String title(ShoppingScreen shop, int cardId) {
        return ((TextView) shop.findViewById(cardId).findViewById(R.id.purchaseTitle)).getText().toString();
    }

    @Test
    public void offersShown_purchaseUnavailable_gatesStayLocked() {
        TimeHelper.saveFirstTomorrow();
        TimeHelper.saveSecondTomorrow();
        ShoppingScreen shop = open();
        // cards and titles are parallel arrays: index i pairs a card with its expected title, so
        // reordering one without the other breaks the loop's assertions.
        int[] cards = {R.id.viewBigSale, R.id.viewFirstSale, R.id.viewPremium, R.id.viewGifToImage, R.id.viewRemoveAds};
        int[] titles = {R.string.purchase_title_big_sale, R.string.purchase_title_first_sale, R.string.premium_title,
                R.string.purchase_title_gif_to_image, R.string.purchase_title_no_ads};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(View.VISIBLE, shop.findViewById(cards[i]).getVisibility());
            assertEquals(shop.getString(titles[i]), title(shop, cards[i]));
        }
        // The big-sale timer is visible here only because its deadline was saved ahead of now
        // before the screen opened.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.viewBigSale).findViewById(R.id.purchaseTimer).getVisibility());

        Button buy = shop.findViewById(R.id.viewPremium).findViewById(R.id.purchaseButton);
        buy.performClick();
        // The exact toast text is asserted, so changing the screen's no-billing message breaks
        // this test.
        assertEquals("Can't connect to Billing service!", ShadowToast.getTextOfLatestToast());

        // After the failed purchase, premium, ad-free and gif_to_image all read as not bought, and
        // ads stay enabled in both the app and AdsManager.
        assertFalse(SkuPreferences.INSTANCE.isPremiumPurchased());
        assertFalse(SkuPreferences.INSTANCE.isAdFree());
        assertTrue(MvpApp.getApp().shouldShowAds());
        assertFalse(AdsManager.INSTANCE.isAdDisabled());
        assertFalse(SkuPreferences.INSTANCE.isPurchased("gif_to_image"));
        // The maximum resolution and the fifth home item's position are expected to keep the
        // values they have when nothing has been bought.
        assertEquals(1000, AppConstants.getMaxResolution());
        assertEquals(14, MainMenuItems.instance.getHomeItems().get(4).getPosition());

        shop.findViewById(R.id.toolbar_back).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void salesHiddenAfterDeadline_boughtItemShowsPurchased() {
        // Marked before open so the screen binds it as bought; no sale deadline is saved in this
        // test, so both sale cards are gone.
        SkuPreferences.INSTANCE.markPurchased("remove_ad");
        ShoppingScreen shop = open();
        assertEquals(View.GONE, shop.findViewById(R.id.viewBigSale).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.viewFirstSale).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.viewPremium).getVisibility());
        Button bought = shop.findViewById(R.id.viewRemoveAds).findViewById(R.id.purchaseButton);
        assertEquals(shop.getString(R.string.common_purchased), bought.getText().toString());
    }
}
