/*
 * Exercises MainScreen's entry points: the tool cards, the bottom menu RecyclerView, the camera
 * capture result, the rating dialog and the back press. Each test starts from a freshly set-up
 * activity, taps a view and reads the next started activity from the shadow. Gallery launches are
 * told apart only by the int extras fragment_arg_media_type and fragment_arg_action. Rating and
 * back both show an AlertDialog; the test presses one of its buttons and then idles the main
 * looper so the queued work runs.
 */
package com.landeza.gifmaker.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.gallery.GalleryScreen;
import com.landeza.gifmaker.ui.recorder.ScreenRecordScreen;
import com.landeza.gifmaker.ui.setting.SettingScreen;
import com.landeza.gifmaker.ui.shopping.ShoppingScreen;
import com.landeza.gifmaker.ui.tenor.TenorScreen;
import com.landeza.gifmaker.ui.trim.TrimScreen;
import com.landeza.gifmakes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * S2 and S7: each tool card and bottom-menu item of MainScreen starts what it names; feedback is a mail with
 * subject and address; rating opens the store and stops the prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private MainScreen main;

    @Before
    public void start() {
        // Granted before the activity is built, so any permission check the screen makes during
        // setup or on a tap sees these as held.
        shadowOf(MvpApp.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    /**
     * Clicks a view by id and returns the next activity started from main, or null if the click
     * started none. Each call consumes one entry from the shadow's queue.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Bottom menu order: meme, rate, settings, feedback, shop. */
    private Intent tapMenu(int index) {
        RecyclerView menu = main.findViewById(R.id.rvBottomMenu);
        // findViewByPosition returns null for a row that is not laid out, so the index must be a
        // row that is on screen after setup.
        View row = menu.getLayoutManager().findViewByPosition(index);
        row.performClick();
        // Idles the looper in case the menu tap posts its work instead of running it inline.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertGallery(Intent intent, int mediaType) {
        assertEquals(GalleryScreen.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so a missing extra fails
        // every expected value used here.
        assertEquals(mediaType, intent.getIntExtra("fragment_arg_media_type", 0));
    }

    @Test
    public void title_keepsTheLayoutText() {
        TextView title = main.findViewById(R.id.tvAppName);
        assertEquals(main.getString(R.string.lay_main_title), title.getText().toString());
    }

    @Test
    public void toolCards_openWhatTheyName() {
        // Expected media types: the video card 1, the image card 2 and the studio card 3.
        assertGallery(tap(R.id.video_to_gif), 1);
        assertGallery(tap(R.id.image_to_gif), 2);
        assertGallery(tap(R.id.gif_studio), 3);
        assertEquals(TenorScreen.class.getName(), tap(R.id.gif_library).getComponent().getClassName());
        assertEquals(ScreenRecordScreen.class.getName(), tap(R.id.scr_to_gif).getComponent().getClassName());
    }

    @Test
    public void cameraCard_capturedVideoOpensTrimScreen() {
        Intent capture = tap(R.id.boomearang);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // Delivers an OK capture result whose data is the video URI. The screen must react by
        // starting TrimScreen with that same URI.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
        Intent trim = shadowOf(main).getNextStartedActivity();
        assertEquals(TrimScreen.class.getName(), trim.getComponent().getClassName());
        assertEquals(video, trim.getData());
    }

    @Test
    public void bottomMenu_memeSettingsShop() {
        Intent meme = tapMenu(0);
        assertGallery(meme, 2);
        // The meme entry reuses gallery media type 2 and adds action 5.
        assertEquals(5, meme.getIntExtra("fragment_arg_action", 0));
        assertEquals(SettingScreen.class.getName(), tapMenu(2).getComponent().getClassName());
        assertEquals(ShoppingScreen.class.getName(), tapMenu(4).getComponent().getClassName());
    }

    @Test
    public void feedback_mailWithSubjectAndAddress() {
        Intent chooser = tapMenu(3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.app_feedback_feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{main.getString(R.string.app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void rating_opensStoreAndStopsThePrompt() {
        tapMenu(1);
        // The rating item shows an AlertDialog, taken here as the latest dialog ShadowDialog
        // recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent is expected on the application's shadow, not the activity's.
        Intent store = shadowOf(MvpApp.getApp()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // The positive button must also turn off the stored rating prompt and leave MainScreen
        // open.
        assertFalse(PrefsManager.INSTANCE.getShowRating());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backPress_ratingPromptThenClosingItFinishes() {
        // A back press shows the rating dialog instead of finishing at once; the dialog's negative
        // button then finishes the activity.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
