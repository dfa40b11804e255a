/*
 * A single Robolectric test walks the app screen by screen. It optionally grants media permissions
 * and registers a media-store provider, then builds the first intent from system properties. For
 * each screen it sets up the activity, prepares its videos, runs the looper, replays taps, saves a
 * PNG and follows the next started activity. The walk stops after -Dlaunch.screens screens, 4 by
 * default, or when nothing inside the app is started. When -Dlaunch.gifs is set, a GIF server
 * starts once before the class and its address is published as the gif.api.url property.
 */
package com.landeza.gifmaker.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (Robolectric stands in for the device): starts the manifest's launcher
 * activity, or the one named by -Dlaunch (with -Dlaunch.data and -Dlaunch.extras=name=int:1,other=str:x),
 * lets the main looper run, follows each startActivity to the next screen and writes a PNG of each screen
 * to target/screens/. -Dlaunch.media=<folder> serves that folder as the device's media store (its videos fed to
 * the media shadows), -Dlaunch.gifs=<folder> serves its GIFs as the GIF search web API, and -Dlaunch.taps taps
 * views as the user would.
 * Not part of the test run: README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Starts the GIF search stand-in before the Application is created, so the app's client is pointed at it. */
    @BeforeClass
    public static void startGifServer() throws IOException {
        String gifs = System.getProperty("launch.gifs", "");
        if (!gifs.isEmpty()) {
            System.setProperty("gif.api.url", GifServer.start(new File(gifs)).getUrl());
        }
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String media = System.getProperty("launch.media", "");
        if (!media.isEmpty()) {
            // Permissions are granted only when a media folder is given. Without one, the app sees
            // the default permission state.
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            MediaStoreProvider.register(app, new File(media)).feedVideos(app);
        }
        Intent intent = firstIntent(app);
        // Integer.getInteger and Long.getLong fall back to 4 screens and 6000 ms when the property
        // is missing or not a number.
        int screens = Integer.getInteger("launch.screens", 4);
        long waitMs = Long.getLong("launch.wait", 6000);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; intent != null && i < screens; i++) {
            // The class comes from the intent's component. next() returns only intents that have
            // one, and firstIntent always sets one.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the activity visible, so the view
            // tree exists for the video feeder and the taps.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            VideoFeeder.prepareAll(activity.getWindow().getDecorView());
            run(waitMs);
            // Taps run before the snapshot, so the PNG shows the screen after them, and any
            // activity they start is the one followed next.
            tap(activity, i + 1);
            // E.g. a third screen of class GalleryScreen is written as 03-GalleryScreen.png.
            File png = new File(dir, String.format("%02d-%s.png", i + 1, cls.getSimpleName()));
            snapshot(activity, png);
            System.out.println("launcher: screen " + (i + 1) + " " + cls.getName() + " -> " + png);
            intent = next(app, activity);
        }
    }

    /**
     * The user's taps on this screen, from -Dlaunch.taps=id,id#row,2:id... (view id names in order, a list row when
     * #row is given, taps on a later screen prefixed with its number).
     */
    private static void tap(Activity activity, int screen) throws InterruptedException {
        for (String tap : System.getProperty("launch.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            // A tap without a screen prefix belongs to screen 1. E.g. list#3 taps row 3 of list on
            // screen 1, and 2:done taps done on screen 2.
            String[] at = tap.contains(":") ? tap.split(":", 2) : new String[]{"1", tap};
            if (Integer.parseInt(at[0]) != screen) continue;
            String[] idRow = at[1].split("#", 2);
            int id = activity.getResources().getIdentifier(idRow[0], "id", activity.getPackageName());
            View view = activity.findViewById(id);
            if (idRow.length > 1) {
                RecyclerView list = (RecyclerView) view;
                // Scrolling and then a short looper run lay out the row, so its holder can be
                // found by adapter position.
                list.scrollToPosition(Integer.parseInt(idRow[1]));
                run(100);
                view = list.findViewHolderForAdapterPosition(Integer.parseInt(idRow[1])).itemView;
            }
            System.out.println("launcher: tap " + tap);
            view.performClick();
            // Each tap gets 1.5 s of looper time for its effects to settle.
            run(1500);
        }
    }

    /** Runs the main looper for the given time on the looper's clock, giving background threads real time too. */
    public static void run(long ms) throws InterruptedException {
        // Runs in steps of 50 ms looper time with a 10 ms real sleep each. E.g. run(1500) takes 30
        // steps: 1.5 s on the looper clock and about 0.3 s of real sleep.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void snapshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured window gives a 1 by
        // 1 image.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("launch", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // Without -Dlaunch, the first activity the package manager lists for MAIN and LAUNCHER
            // in this package is taken.
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, name);
        }
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        // An unset property splits into one empty entry, which has no '=' and is skipped like any
        // malformed entry.
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) continue;
            String[] tv = kv[1].split(":", 2);
            switch (tv[0]) {
                case "int": intent.putExtra(kv[0], Integer.parseInt(tv[1])); break;
                case "bool": intent.putExtra(kv[0], Boolean.parseBoolean(tv[1])); break;
                // Any other type prefix, such as str, stores the text after the colon as a string.
                // An entry like name=x, with no colon, stores x.
                default: intent.putExtra(kv[0], tv.length > 1 ? tv[1] : tv[0]);
            }
        }
        return intent;
    }

    private static Intent next(Application app, Activity activity) {
        // Starts recorded on the activity are checked before those recorded on the application.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        // An intent without a component, such as an implicit one handled by another app, ends the
        // walk.
        if (next == null || next.getComponent() == null) {
            if (next != null) System.out.println("launcher: started outside the app: " + next);
            return null;
        }
        return next;
    }
}
