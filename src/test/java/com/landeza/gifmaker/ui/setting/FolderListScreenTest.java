/*
 * Tests FolderListScreen against a temporary folder tree. With the save path preference pointing
 * at Saved, the screen lists the subfolders of that folder's parent. Checking Chosen and pressing
 * done stores Chosen's path and finishes with RESULT_OK. The last step forces
 * Build.VERSION.SDK_INT to 28, so AppUtils.createOutputFile takes its below-Android-10 path and
 * must place a new gif file in the chosen folder.
 */
package com.landeza.gifmaker.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.setting.activity.FolderListScreen;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * S4: the folder list opens beside the saved folder, a row's check picks a folder, done stores it as the
 * save path, and (below Android 10, where the row is shown) new output files go there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderListScreenTest {

    /**
     * A new temporary root for each test. Its subfolders are the rows the folder list shows.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rowShowsTheFolderName() throws Exception {
        File saved = tmp.newFolder("Saved");
        // The key comes from the string resource, so the test writes the same preference key the
        // screen reads.
        PrefsManager.INSTANCE.putString(AppUtils.getResourceString(R.string.app_setting_pref_savepath), saved.getAbsolutePath());
        RecyclerView list = Robolectric.buildActivity(FolderListScreen.class).setup().get().findViewById(R.id.rvFolder);
        // Saved is the only subfolder of the temporary root, so row 0 must show its name.
        assertEquals("Saved", ((TextView) list.getChildAt(0).findViewById(R.id.txtFolderName)).getText().toString());
    }

    @Test
    public void pickFolder_savePathChangesAndNewFilesGoThere() throws Exception {
        File root = tmp.getRoot();
        File saved = tmp.newFolder("Saved");
        File chosen = tmp.newFolder("Chosen");
        String key = AppUtils.getResourceString(R.string.app_setting_pref_savepath);
        PrefsManager.INSTANCE.putString(key, saved.getAbsolutePath());

        FolderListScreen screen = Robolectric.buildActivity(FolderListScreen.class).setup().get();
        // The header shows the saved folder's parent, the temporary root, and the list holds its
        // two subfolders, Saved and Chosen.
        assertEquals(root.getAbsolutePath(), ((TextView) screen.findViewById(R.id.txtSavePath)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rvFolder);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are matched by name, so the test does not depend on the order in which the folders
        // are listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtFolderName);
            if (name.getText().toString().endsWith("Chosen")) {
                list.getChildAt(i).findViewById(R.id.txtFolderCheckBox).performClick();
            }
        }
        screen.findViewById(R.id.toolbar_done).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(chosen.getAbsolutePath(), PrefsManager.INSTANCE.getString(key, ""));

        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites the static final SDK_INT field so createOutputFile follows
        // its pre-Android-10 branch. The finally block restores the real value for later tests in
        // the same process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            String out = AppUtils.createOutputFile("gif").getPath();
            // Only the parent directory is compared, because the file name is generated.
            assertEquals(chosen.getAbsolutePath(), new File(out).getParent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
