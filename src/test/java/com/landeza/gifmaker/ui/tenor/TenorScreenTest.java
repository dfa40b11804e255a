/*
 * Opens TenorScreen against GifServer serving the OnlineGifs files and follows its grid through
 * trending paging, category tabs, opening a detail screen and opening search. Each step changes
 * the grid asynchronously, so every count is first polled with waitFor and then asserted. The page
 * size seen is 50: cats need two pages to reach 53, and trending reaches all 56 files.
 */
package com.landeza.gifmaker.ui.tenor;

import static com.landeza.gifmaker.ui.tenor.OnlineGifs.CATS;
import static com.landeza.gifmaker.ui.tenor.OnlineGifs.DOGS;
import static com.landeza.gifmaker.ui.tenor.OnlineGifs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.landeza.gifmaker.host.GifServer;
import com.landeza.gifmaker.ui.tenor.trending.TenorTrendingViewModel;
import com.landeza.gifmaker.ui.tenordetail.TenorDetailScreen;
import com.landeza.gifmaker.ui.tenorsearch.TenorSearchScreen;
import com.landeza.gifmakes.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** O1: the online GIF screen shows the trending grid from the web API, pages on scrolling, and searches by category tab, which pages on after another list ended. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TenorScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GifServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trendingGridPagesAndCategoryTabSearches() throws Exception {
        // Serves from the temporary root, and the test's stopServer stops it afterwards.
        server = OnlineGifs.start(folder.getRoot());
        TenorScreen screen = Robolectric.buildActivity(TenorScreen.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvContent);
        waitFor(() -> grid.getAdapter().getItemCount() == 50);
        assertEquals(50, grid.getAdapter().getItemCount());

        // A scroll far past the end asks for the next page, taking trending from 50 to all 56
        // items.
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == CATS + DOGS);
        assertEquals(CATS + DOGS, grid.getAdapter().getItemCount());

        // Past the end an empty page comes back; the next tab still pages on.
        TenorTrendingViewModel model = new ViewModelProvider(screen).get(TenorTrendingViewModel.class);
        grid.scrollBy(0, 100000);
        // One more scroll past the last item yields an empty page.
        waitFor(() -> model.getPagedMediaList().getValue().isEmpty());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        selectTab(tabs, "Cat");
        waitFor(() -> grid.getAdapter().getItemCount() == 50);
        // Returning to the top and waiting until the first child is position 0 lets the following
        // scroll start from the top again.
        grid.scrollToPosition(0);
        waitFor(() -> grid.getChildAdapterPosition(grid.getChildAt(0)) == 0);
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == CATS);
        assertEquals(CATS, grid.getAdapter().getItemCount());

        // Only three dogs exist, so the dog search fits in one page.
        selectTab(tabs, "Dog");
        waitFor(() -> grid.getAdapter().getItemCount() == DOGS);
        assertEquals(DOGS, grid.getAdapter().getItemCount());

        // Position 1 in the dog list is dog-54, since dogs are numbered 53 to 55.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TenorDetailScreen.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra(TenorDetailScreen.EXTRA_GIF_URL).endsWith("/media/dog-54.gif"));
        assertTrue(detail.getStringExtra(TenorDetailScreen.EXTRA_PREVIEW_URL).endsWith("/media/dog-54.gif"));

        screen.findViewById(R.id.toolbar_search).performClick();
        assertEquals(TenorSearchScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Selects every tab whose text matches; a missing text selects nothing and the following waits
     * then time out.
     */
    private static void selectTab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
    }
}
