/*
 * Opens TrimScreen on a 2 s, 64 by 48 clip in setUp, then moves the trim range by dragging a
 * slider handle or by typing times into the custom-trim dialog, and presses done.
 * saveAndCheckFrames then reads the frames the editor session holds. It checks their count, first
 * key, last preview and width against the range at 15 frames a second. The screen and video fields
 * are set anew for each test and shared by both helpers.
 */
package com.landeza.gifmaker.ui.trim;

import static com.landeza.gifmaker.ui.MediaFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.landeza.gifmaker.host.VideoFeeder;
import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmakes.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A video trimmed to editor frames: the range by the slider or by the time dialog, then the editor opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrimScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private TrimScreen screen;
    private Uri video;

    @Before
    public void setUp() throws Exception {
        // 2 s: 20 frames at 10 fps
        java.io.File file = MediaFixtures.mp4(temp.newFolder("Movies"), "v.mp4", 20, 10, 64, 48);
        MediaFixtures.serve(temp.getRoot());
        video = MediaFixtures.uriOf(file, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimScreen.class).setData(video);
        screen = Robolectric.buildActivity(TrimScreen.class, intent).setup().get();
        // Preparing the players and idling the looper gives the screen the clip's length before
        // any test drags or types a range.
        VideoFeeder.prepareAll(screen.getWindow().getDecorView());
        shadowOf(screen.getMainLooper()).idle();
    }

    /** Saves and checks the frames: one every 1000 / 15 ms from start, before end, and the editor started. */
    private void saveAndCheckFrames(int start, int end) {
        screen.findViewById(R.id.toolbar_done).performClick();
        // The editor is not started at once after the click, so this polls until a started
        // activity shows up.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(EditorScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        FrameSequence frames = EditorSession.INSTANCE.getFrames();
        int step = 1000 / 15;
        // The step is 66 ms by integer division, and this is the ceiling of the range over it: for
        // 0..1000, (1000 + 65) / 66 = 16 frames, at 0, 66, ..., 990 ms.
        assertEquals((end - start + step - 1) / step, frames.getFrameCount());
        // The first frame's key is the video Uri, "@" and the range start in ms, so a range
        // starting at 500 ends its key in @500.
        assertEquals(video + "@" + start, frames.getFrame(0).getKey());
        assertNotNull(frames.getFrame(frames.getFrameCount() - 1).getPreviewBitmap());
        // 64 is the clip's width as written by MediaFixtures.mp4 in setUp.
        assertEquals(64, frames.getWidth());
    }

    /** Drags a slider handle from x to the slider's middle (1000 ms). */
    private void dragToTheMiddle(float x) {
        View slider = screen.findViewById(R.id.trimSlider);
        float y = slider.getHeight() / 2f;
        // All three events share the down time t and are 50 ms apart, so the slider sees them as
        // one gesture.
        long t = SystemClock.uptimeMillis();
        // The x of the down picks the handle: 2 grabs the start handle, the width less 2 grabs the
        // end handle.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Half the slider's width is 1000 ms of the 2000 ms clip.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void rangeBySliderGivesTheFramesInRange() {
        // the end handle dragged to the middle: 0..1000 ms
        dragToTheMiddle(screen.findViewById(R.id.trimSlider).getWidth() - 2);
        saveAndCheckFrames(0, 1000);
    }

    @Test
    public void theStartHandleShowsItsNewFrame() {
        dragToTheMiddle(2);
        // Moving the start handle seeks the video to the new start, 1000 ms.
        assertEquals(1000, ((VideoView) screen.findViewById(R.id.viewVideo)).getCurrentPosition());
    }

    @Test
    public void theRangeOutlastsTheVideoPreparingAgain() throws Exception {
        dragToTheMiddle(screen.findViewById(R.id.trimSlider).getWidth() - 2);
        // back from the background, the video view prepares its player again
        VideoFeeder.prepareAll(screen.getWindow().getDecorView());
        shadowOf(screen.getMainLooper()).idle();
        // The range must still be 0..1000 after the second prepare, not the whole 2 s clip.
        saveAndCheckFrames(0, 1000);
    }

    @Test
    public void rangeByTheTimeDialogRefusesAnInvalidTime() {
        screen.findViewById(R.id.custrom_trim).performClick();
        shadowOf(screen.getMainLooper()).idle();
        // The dialog is looked up by its fragment tag; requireView fails the test if the fragment
        // has no view yet.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TrimCustomFragment")).requireView();
        EditText leftSec = dialog.findViewById(R.id.trimLeft_sec);
        leftSec.setText("");
        leftSec.append("7");
        leftSec.append("5");
        // The seconds field takes the 7 but drops the 5, so 75 seconds cannot be typed.
        assertEquals("7", leftSec.getText().toString());

        // Start 0 s 500 ms and end 0 s 400 ms, so the end lies before the start.
        leftSec.setText("00");
        ((EditText) dialog.findViewById(R.id.trimLeft_minsec)).setText("500");
        // an end before the start is refused with a warning, the dialog stays
        ((EditText) dialog.findViewById(R.id.trimRight_sec)).setText("00");
        ((EditText) dialog.findViewById(R.id.trimRight_minsec)).setText("400");
        dialog.findViewById(R.id.btn_apply).performClick();
        assertEquals(screen.getString(R.string.app_trim_warning_left_greater_than_right), ShadowToast.getTextOfLatestToast());
        // A refused time leaves the dialog open for another try.
        assertTrue(dialog.isAttachedToWindow());

        ((EditText) dialog.findViewById(R.id.trimRight_sec)).setText("01");
        ((EditText) dialog.findViewById(R.id.trimRight_minsec)).setText("500");
        dialog.findViewById(R.id.btn_apply).performClick();
        shadowOf(screen.getMainLooper()).idle();
        // 0.5 to 1.5 s gives (1000 + 65) / 66 = 16 frames, the first at 500 ms.
        saveAndCheckFrames(500, 1500);
    }
}
