/*
 * Types queries into TenorSearchScreen's SearchView against GifServer and checks the grid, paging,
 * the progress bar and failure toasts. setQuery is called with submit false, so a search starts on
 * text change alone. The failure test puts a directory named like a GIF into the served folder and
 * deletes it midway to show that paging recovers. Counts are polled with waitFor before being
 * asserted.
 */
package com.landeza.gifmaker.ui.tenor;

import static com.landeza.gifmaker.ui.tenor.OnlineGifs.CATS;
import static com.landeza.gifmaker.ui.tenor.OnlineGifs.DOGS;
import static com.landeza.gifmaker.ui.tenor.OnlineGifs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.host.GifServer;
import com.landeza.gifmaker.model.tenor.TenorMediaCollection;
import com.landeza.gifmaker.ui.adapter.SimpleAdapter;
import com.landeza.gifmaker.ui.tenorsearch.TenorSearchScreen;
import com.landeza.gifmakes.R;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** O2: the search screen shows the GIFs matching the typed text, shows none for text that matches nothing, pages on scrolling, and keeps them when the box is cleared; a failed search or page is told and paging goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TenorSearchScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GifServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void typedTextSearchesPagesAndClearingKeepsResults() throws Exception {
        server = OnlineGifs.start(folder.getRoot());
        TenorSearchScreen screen = Robolectric.buildActivity(TenorSearchScreen.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvContent);
        SearchView box = screen.findViewById(R.id.searchGif);

        // Three dog files exist, so one page holds them all.
        box.setQuery("dog", false);
        waitFor(() -> grid.getAdapter().getItemCount() == DOGS);
        assertEquals(DOGS, grid.getAdapter().getItemCount());

        box.setQuery("bird", false);
        // A query matching no file must give an empty grid and leave no progress bar showing.
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertProgressHidden(screen);

        box.setQuery("cat", false);
        // 50 items first, then the scroll below loads the remaining three for 53.
        waitFor(() -> grid.getAdapter().getItemCount() == 50);
        assertEquals(50, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == CATS);
        assertEquals(CATS, grid.getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        SimpleAdapter<TenorMediaCollection> adapter = (SimpleAdapter<TenorMediaCollection>) grid.getAdapter();
        // Items keep the served order, so index CATS - 1, that is 52, is cat-52.
        assertTrue(adapter.getItemAt(CATS - 1).getGif().getMediaUrl().endsWith("/media/cat-52.gif"));

        // An empty query must not replace the results; a fixed wait is used because no change is
        // expected to poll for.
        box.setQuery("", false);
        OnlineGifs.waitFor(() -> false);
        assertEquals(CATS, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedSearchOrPageIsToldAndPagingGoesOn() throws Exception {
        server = OnlineGifs.start(folder.getRoot());
        // the server drops the connection of an answer that lists this unreadable GIF
        File unreadable = folder.newFolder("cat-zz.gif");
        TenorSearchScreen screen = Robolectric.buildActivity(TenorSearchScreen.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvContent);
        SearchView box = screen.findViewById(R.id.searchGif);

        box.setQuery("zz", false);
        // Exactly one toast shows the "zz" search failed.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(screen.getString(R.string.online_load_failed), ShadowToast.getTextOfLatestToast());
        assertProgressHidden(screen);

        box.setQuery("cat", false);
        // The first 50 cats still load, so only the following page fails, which the second toast
        // shows.
        waitFor(() -> grid.getAdapter().getItemCount() == 50);
        grid.scrollBy(0, 100000);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());

        // Deleting the directory lets the retried page succeed, proving a failed page does not
        // stop paging.
        assertTrue(unreadable.delete());
        // Scrolling back to the top before scrolling down again makes the next page request.
        grid.scrollToPosition(0);
        waitFor(() -> grid.getChildAdapterPosition(grid.getChildAt(0)) == 0);
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == CATS);
        assertEquals(CATS, grid.getAdapter().getItemCount());
    }

    /**
     * Every ProgressBar in the frame must be GONE; a frame with no ProgressBar passes.
     */
    private static void assertProgressHidden(TenorSearchScreen screen) {
        ViewGroup frame = screen.findViewById(R.id.progressFrameLayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ProgressBar) assertEquals(View.GONE, frame.getChildAt(i).getVisibility());
        }
    }
}
