/*
 * A single Robolectric test opens EditorScreen over four 200x100 frames and checks the screen's
 * first state. It checks that the preview is laid out at the frames' 2:1 ratio, that the player's
 * seek bar range is set, that tapping play shows the controller, that pager page 0 is
 * ToolPanelFragment, and that the tool bar lists all its tools.
 */
package com.landeza.gifmaker.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landeza.gifmaker.ui.editor.toolpanel.ToolPanelFragment;
import com.landeza.gifmakes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** E1: the editor opens on the frames in EditorSession with the preview, the player and the tool bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreenTest {

    @Test
    public void opensOnSessionFramesWithPreviewPlayerAndTools() {
        EditorFrames.put(4, 200, 100, 10);
        EditorScreen screen = Robolectric.buildActivity(EditorScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View preview = screen.findViewById(R.id.glSurfaceView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gifView).getVisibility());
        assertTrue(preview.getWidth() > 0);
        // 200 / 100 = 2.0. The 0.05 tolerance allows for pixel rounding when the preview is fitted
        // to the screen.
        assertEquals(2.0, (double) preview.getWidth() / preview.getHeight(), 0.05);

        SeekBar seekBar = screen.findViewById(R.id.gifSeekbar);
        assertEquals(1000, seekBar.getMax());
        screen.findViewById(R.id.gifBtnPlay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.controller).getVisibility());

        ViewPager2 pages = screen.findViewById(R.id.fragmentViewPager);
        assertEquals(0, pages.getCurrentItem());
        // "f0" is the tag of the fragment at pager position 0.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("f0") instanceof ToolPanelFragment);
        RecyclerView tools = screen.findViewById(R.id.rvTools);
        assertEquals(16, tools.getAdapter().getItemCount());
    }
}
