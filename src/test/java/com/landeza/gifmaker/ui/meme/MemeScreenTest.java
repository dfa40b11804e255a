/*
 * Runs MemeScreen on a 300x300 blue PNG served as a content URI, sets both captions, clears the
 * bottom one and captures. The capture may complete after the click returns, so waitFor polls
 * until an activity has been started. That intent opens ShareScreen with media type 2 and a URI to
 * the saved PNG. The test decodes that PNG and counts near-white pixels in its top and bottom
 * fifths. This checks that the top caption was drawn and the cleared bottom one was not.
 */
package com.landeza.gifmaker.ui.meme;

import static com.landeza.gifmaker.ui.MediaFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmakes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

/** A meme: the captions drawn on the image, saved as a PNG, and the share screen opened on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemeScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void captionsAreDrawnIntoAPngAndTheShareScreenOpens() throws Exception {
        File photo = MediaFixtures.png(temp.newFolder("Camera"), "p.png", 300, 300, Color.BLUE);
        MediaFixtures.serve(temp.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemeScreen.class).setData(MediaFixtures.uriOf(photo, false));
        MemeScreen screen = Robolectric.buildActivity(MemeScreen.class, intent).setup().get();
        TextView top = screen.findViewById(R.id.tvTopText);
        TextView bottom = screen.findViewById(R.id.tvBottomText);
        top.setText("TOP");
        bottom.setText("BOTTOM");

        // deleting the bottom caption leaves the top one
        screen.findViewById(R.id.btnDeleteBottomText).performClick();
        // Delete empties the bottom caption view and puts the hint text back in the edit field.
        // The top caption keeps its text.
        assertEquals("", bottom.getText().toString());
        assertEquals("TOP", top.getText().toString());
        assertEquals(screen.getString(R.string.app_meme_hint_bottom_text), ((TextView) screen.findViewById(R.id.edtBottomText)).getText().toString());

        screen.findViewById(R.id.btnCapture).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        Bitmap meme;
        // Reads the saved image back through the content resolver, using the URI carried by the
        // share intent.
        try (InputStream in = screen.getContentResolver().openInputStream(share.getData())) {
            meme = BitmapFactory.decodeStream(in);
        }
        // A fifth of the height. If the saved meme keeps the 300-pixel height, the band is 60:
        // rows 0 to 59 at the top and 240 to 299 at the bottom.
        int band = meme.getHeight() / 5;
        // More than 50 near-white pixels in the top band means the caption was rendered.
        // Color.BLUE has red and green at 0, so the background adds none.
        assertTrue(whitePixels(meme, 0, band) > 50);
        assertEquals(0, whitePixels(meme, meme.getHeight() - band, meme.getHeight()));
    }

    /**
     * Counts pixels in rows fromY inclusive to toY exclusive, across the full width, whose red,
     * green and blue channels all exceed 220. Light text pixels count; the blue background never
     * does.
     */
    private static int whitePixels(Bitmap bitmap, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 220 && Color.green(c) > 220 && Color.blue(c) > 220) {
                    count++;
                }
            }
        }
        return count;
    }
}
