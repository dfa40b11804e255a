/*
 * Static helpers shared by the editor tests. put() fills the singleton frame sequence and frame
 * cache before an EditorScreen is built, so the screen opens on those frames. The other helpers
 * imitate a user's taps and drags, then drain the main looper with idle(), so each helper returns
 * only after the work it triggered on the main thread has run. Fragment pages are found by the "f"
 * + position tag that ViewPager2's FragmentStateAdapter gives its fragments.
 */
package com.landeza.gifmaker.ui.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.landeza.gifmaker.cache.CacheManager;
import com.landeza.gifmaker.data.tool.ToolItem;
import com.landeza.gifmaker.data.tool.ToolRegistry;
import com.landeza.gifmaker.ui.adapter.SimpleAdapter;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.trim.customize.RangeSlider;
import com.landeza.gifmakes.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Frames put into the editor session the way the gallery does, and the taps a user makes in the editor. */
final class EditorFrames {
    /**
     * Six distinct opaque colours. Frame i takes COLORS[i % 6], so the first six frames can be
     * told apart by colour in exported output.
     */
    static final int[] COLORS = {Color.rgb(220, 30, 30), Color.rgb(30, 200, 30), Color.rgb(30, 30, 220),
            Color.rgb(220, 220, 30), Color.rgb(30, 220, 220), Color.rgb(220, 30, 220)};

    static FrameSequence put(int count, int width, int height, int fps) {
        FrameSequence sequence = EditorSession.getFrames();
        // The sequence, the cache and the session mode are singletons, so they are reset here,
        // before frames are added, to keep frames and state from an earlier test out of this one.
        sequence.clear();
        CacheManager.INSTANCE.clear();
        EditorSession.INSTANCE.resetToCreateNew();
        for (int i = 0; i < count; i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(COLORS[i % COLORS.length]);
            // The bitmap itself lives in the cache under "frame" + i; the sequence holds only the
            // BitmapKey of that name.
            CacheManager.INSTANCE.put("frame" + i, frame);
            sequence.addFrame(new BitmapKey("frame" + i));
        }
        sequence.setWidth(width);
        sequence.setHeight(height);
        // The output size starts equal to the source size, so later crop or rotate edits are
        // measured from the original dimensions.
        sequence.setOutputWidth(width);
        sequence.setOutputHeight(height);
        sequence.setFps(fps);
        return sequence;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the tool bar's item of that tool id. */
    static void tool(EditorScreen screen, int toolId) {
        List<ToolItem> tools = ToolRegistry.INSTANCE.getTools();
        RecyclerView list = screen.findViewById(R.id.rvTools);
        for (int i = 0; i < tools.size(); i++) {
            // The tool's index in the registry list is passed as the position. View and holder are
            // null because the listener is called directly, without a bound row. The loop does not
            // stop at the first match, so a duplicated id would fire twice.
            if (tools.get(i).getId() == toolId) {
                ((SimpleAdapter<?>) list.getAdapter()).getListener().onItemAction(i, null, null);
            }
        }
        idle();
    }

    /** A tap on the row at that position, scrolled into view first. */
    static void clickItem(RecyclerView list, int position) {
        // After scrolling, a measure and layout pass is forced at the list's current size so that
        // the holder for the position exists before findViewHolderForAdapterPosition looks it up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * A finger drag on the trim slider: down on the start handle (left of frame {@code from}) or the end handle
     * (right of it), moved to the place of frame {@code to}, up. Frames 0 to {@code last} span the track.
     */
    static void drag(RangeSlider slider, boolean startHandle, int from, int to, int last) {
        // Each handle is 12 dp wide, converted to pixels. The track is the width between the two
        // handles. For example, at density 1 with width 300: handle = 12 and track = 276. Starting
        // on the start handle at frame 0 of 5 gives x = 12 + 0 - 6 = 6, and moving to frame 1
        // gives target = 12 + 276 / 5 = 67.2.
        float handle = 12 * slider.getResources().getDisplayMetrics().density;
        float track = slider.getWidth() - 2 * handle;
        float x = handle + track * from / last + (startHandle ? -handle / 2 : handle / 2);
        float target = handle + track * to / last;
        long time = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // Each step pairs a MotionEvent action with a flag: 0 means use the down position x, and 1
        // means use the target. So the finger goes down on the handle and both move and up land on
        // the target. All three events share one timestamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent event = MotionEvent.obtain(time, time, step[0], step[1] == 0 ? x : target, y, 0);
            slider.dispatchTouchEvent(event);
            // recycle() returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(EditorScreen screen, int page) {
        // The cast is unchecked, so a page of another type only fails with ClassCastException
        // where the caller assigns the result.
        return (T) screen.getSupportFragmentManager().findFragmentByTag("f" + page);
    }

    static void done(EditorScreen screen) {
        screen.findViewById(R.id.toolbar_done).performClick();
        idle();
    }

    /** Runs the main looper until the screen starts another activity (export runs on background threads). */
    static Intent waitForStartedActivity(EditorScreen screen) throws InterruptedException {
        // The loop polls 600 times with a 50 ms sleep, about 30 seconds in total. The looper is
        // idled on each pass so that results posted back from background threads reach the screen.
        for (int i = 0; i < 600; i++) {
            idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
