/*
 * Robolectric tests that drive the shared adapter directly, with no RecyclerView around it. One
 * test builds a holder for every listed view type and checks its exact class. The other feeds path
 * items and checks the item count and the view type each row reports, including the case where the
 * adapter is built with a fixed type. It then binds a row, clicks it and checks that the click
 * reaches the adapter's listener with that row's holder.
 */
package com.landeza.gifmaker.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.landeza.gifmakes.R;
import com.landeza.gifmaker.model.file.PathItem;
import com.landeza.gifmaker.ui.filelist.FileItemViewHolder;
import com.landeza.gifmaker.ui.holder.AssetItemHolder;
import com.landeza.gifmaker.ui.holder.ColorItemHolder;
import com.landeza.gifmaker.ui.holder.EditorItemHolder;
import com.landeza.gifmaker.ui.holder.FontItemHolder;
import com.landeza.gifmaker.ui.holder.IconItemHolder;
import com.landeza.gifmaker.ui.holder.ImageItemHolder;
import com.landeza.gifmaker.ui.holder.StickerItemHolder;
import com.landeza.gifmaker.ui.holder.TextItemHolder;
import com.landeza.gifmaker.ui.holder.ToggleItemHolder;
import com.landeza.gifmaker.viewholder.badge.BadgeViewHolder;
import com.landeza.gifmaker.viewholder.icon.IconViewHolder;
import com.landeza.gifmaker.viewholder.label.LabelViewHolder;
import com.landeza.gifmaker.viewholder.option.OptionViewHolder;
import com.landeza.gifmaker.viewholder.rich.AlbumViewHolder;
import com.landeza.gifmaker.viewholder.rich.SquareViewHolder;
import com.landeza.gifmaker.viewholder.rich.SelectedMediaViewHolder;
import com.landeza.gifmaker.viewholder.tenor.TenorViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shared list adapter: each view type gets its own row holder, and rows report to the adapter's listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleAdapterTest {

    @Test
    public void eachViewTypeInflatesItsRowHolder() {
        // The parent is themed with the app theme so that row layouts inflated under it can
        // resolve theme attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        SimpleAdapter<Object> adapter = new SimpleAdapter<>();
        // Each pair is a view type and the exact holder class it must produce. Types 9 and 14 to
        // 18 are absent, so this test says nothing about them.
        Object[][] table = {
                {1, BadgeViewHolder.class}, {2, AlbumViewHolder.class}, {3, SquareViewHolder.class}, {4, IconViewHolder.class},
                {5, TenorViewHolder.class}, {6, TextItemHolder.class}, {7, ColorItemHolder.class}, {8, FontItemHolder.class},
                {10, SelectedMediaViewHolder.class}, {11, LabelViewHolder.class}, {12, OptionViewHolder.class},
                {13, FileItemViewHolder.class}, {19, ToggleItemHolder.class}, {20, ImageItemHolder.class},
                {21, IconItemHolder.class}, {22, StickerItemHolder.class}, {23, EditorItemHolder.class},
                {24, AssetItemHolder.class}};
        for (Object[] row : table) {
            // assertSame on the Class object demands the exact class, so a subclass of the
            // expected holder would fail. The cast unboxes the stored Integer for the int
            // view-type parameter.
            assertSame("view type " + row[0], row[1], adapter.onCreateViewHolder(parent, (Integer) row[0]).getClass());
        }
    }

    @Test
    public void rowsTakeTheItemsTypeUnlessTheAdapterFixesOneAndReportToTheListener() {
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<PathItem> folders = new ArrayList<>(Arrays.asList(new PathItem("/sdcard/Pictures"), new PathItem("/sdcard/DCIM")));
        SimpleAdapter<PathItem> adapter = new SimpleAdapter<>();
        adapter.replaceItems(folders);
        folders.clear();
        // The caller's list is cleared after replaceItems, yet the count must stay 2, so the
        // adapter is expected not to reflect later changes to the list it was given.
        assertEquals(2, adapter.getItemCount());
        // A PathItem row reports view type 13, which the table in the first test maps to
        // FileItemViewHolder.
        assertEquals(13, adapter.getItemViewType(1));
        // An anonymous subclass fills itself in an instance initializer. The type 3 passed to the
        // constructor must win over the 13 the PathItem would report on its own.
        assertEquals(3, new SimpleAdapter<PathItem>(3) {{ replaceItems(Arrays.asList(new PathItem("/a"))); }}.getItemViewType(0));

        // The listener writes into a one-element array because a lambda or anonymous class can
        // only capture effectively final locals. The -1 means it was never called.
        int[] tapped = {-1};
        adapter.setListener(new ItemEventListener() {
            @Override
            public void onItemAction(int position, View view, BindingViewHolder holder) {
                tapped[0] = holder.getItemViewType();
            }
        });
        // The public createViewHolder and bindViewHolder entry points are used, as RecyclerView
        // would use them. The row is bound before the click because the listener is expected to
        // receive the holder that was bound at position 0.
        BindingViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals(13, tapped[0]);
        // Item 0 is still the first path given, so the order of the original list must survive
        // replaceItems.
        assertTrue(adapter.getItemAt(0).getPath().endsWith("Pictures"));
    }
}
