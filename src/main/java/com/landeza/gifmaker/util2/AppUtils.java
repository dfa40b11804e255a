/*
 * Static helpers for unit conversion, size and time formatting, output file naming, app metadata
 * and outgoing intents. The output helpers build a timestamped name from the saved date pattern.
 * Below Android 10 they return a plain file path, and from Android 10 on they insert a MediaStore
 * row, returning either as an OutputTarget. formatOutputSize later reads the size back from
 * whichever kind it gets. Most helpers fetch resources, preferences and system services from
 * MvpApp's shared instance rather than a passed context. The intent helpers first check for an
 * active network and return false without starting anything when there is none.
 */
package com.landeza.gifmaker.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.util.Pair;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmakes.R;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.editor.frames.FileOutputTarget;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.ui.editor.frames.UriOutputTarget;
import com.landeza.gifmaker.util.AppConstants;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils
{
    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 sp
        // at scale 2.625 gives 26.25 + 0.5, truncated to 26.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Keeps the aspect ratio while fitting the longer side to the max resolution, and sizes
     * already within it come back unchanged. With a max of 1000, 2000x1000 becomes 1000x500. A
     * square goes through the else branch, so both sides become the max.
     */
    public static Pair<Integer, Integer> scaleToMaxSize(int width, int height)
    {
        int maxResolution = AppConstants.getMaxResolution();
		if (width > maxResolution || height > maxResolution)
		{
            if (width > height)
            {
                height = (int) ((float) (height * maxResolution) / width);
                width = maxResolution;
            }
			else
			{
                width = (int) ((float) (width * maxResolution) / height);
                height = maxResolution;
            }
        }

        return new Pair<>(width, height);
    }

    /**
     * Formats as minutes:seconds.hundredths, dropping the last millisecond digit: 83456 ms splits
     * into 1 min, 23 s and 456 ms, shown as 01:23.45. Negative input gives all zeros, and minutes
     * are not wrapped at 60.
     */
    public static String formatTime(int ms) {
        if (ms < 0) {
            return "00:00.00";
        }
        int second = ms / 1000;
        ms = ms % 1000;
        int min = second / 60;
        second = second % 60;
        return String.format("%02d:%02d.%02d", min, second, ( ms / 10));
    }

    public static ShapeDrawable createOvalDrawable(int color)
    {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
	}

	public static int dpToPx(int dp)
	{
		// Uses system display metrics rather than an app context, and truncates rather than
		// rounds: 3 dp at density 2.625 gives 7.875, so 7.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

    public static OutputTarget createOutputFile(String ext) {
        // Passing -1 means no index suffix is added, since only indexes above 0 are appended.
        return createIndexedOutputFile(ext, -1);
    }

    /**
     * The name is GIF- plus the current time in the saved date pattern (default yyMMdd_HHmmss),
     * then _index only when index is above 0, then the extension. For example, index 2 with gif
     * gives GIF-<stamp>_2.gif. Each call reformats the current time, so two unindexed calls within
     * the same second produce the same name.
     */
    public static OutputTarget createIndexedOutputFile(String ext, int index) {
        String format = PrefsManager.INSTANCE.getString(getResourceString(R.string.app_setting_pref_format),
                "yyMMdd_HHmmss");
        @SuppressLint("SimpleDateFormat")
        DateFormat formatter = new SimpleDateFormat(format);
        String fileName = "GIF-" + formatter.format(new Date());
        if (index > 0) {
            fileName += "_" + index;
        }

        fileName += "." + ext;

        String mimeType = null;
        Uri imageCollection = null;

        // Below Android 10 the target is a plain file under the saved save path, and that
        // directory is created when it does not exist yet.
        if (SdkVersions.INSTANCE.isBelowAndroid10()) {
            String savePath = PrefsManager.INSTANCE.getString(
                    getResourceString(R.string.app_setting_pref_savepath),
					AppConstants.PICTURES_DIR);
            File f = new File(savePath);
            if (!f.exists()) {
                //noinspection ResultOfMethodCallIgnored
                f.mkdir();
            }

            String filePath = savePath + File.separator + fileName;

            return new FileOutputTarget(filePath);
        }
        else {
            // The extension picks the collection and MIME type: gif, jpg and png go to Images, and
            // mp4 goes to Video. Any other extension leaves both null.
            if (ext.equals("gif")) {
                imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mimeType = "image/gif";
            }
            if (ext.equals("mp4")) {
                imageCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                mimeType = "video/mp4";
            }

            if (ext.equals("jpg")) {
                imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mimeType = "image/jpeg";
            }

            if (ext.equals("png")) {
                imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mimeType = "image/png";
            }

            ContentResolver resolver = MvpApp.Companion.getInstance().getContentResolver();
            ContentValues imageDetails = new ContentValues();
            imageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            imageDetails.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

            // Videos always go under DCIM. Other types go under Pictures only when the saved
            // Android 10+ path preference equals Pictures, and under DCIM for any other value.
            if (ext.equals("mp4")) {
                imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            } else {
                String savePath = PrefsManager.INSTANCE.getString(
                        getResourceString(R.string.app_setting_pref_savepath_q),
                        Environment.DIRECTORY_PICTURES);
                if (savePath.equals(Environment.DIRECTORY_PICTURES)) {
                    imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                } else imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            }

            // The returned Uri is wrapped directly, and the row carries only the display name,
            // MIME type and relative path set above.
            Uri uri = resolver.insert(imageCollection, imageDetails);

            return new UriOutputTarget(uri);
        }
	}

    /**
     * Shared by every createCacheOutputFile call; it starts at 0 and is pre-incremented, so the
     * first cache name ends in _1 and the next in _2.
     */
    private static int cacheFileIndex;

    /**
     * Same naming as createOutputFile, always indexed by a count of the calls, so files asked for
     * within the same second differ. It is always a plain file in the external cache dir, with no
     * MediaStore row.
     */
    public static OutputTarget createCacheOutputFile(String ext) {
        String format = PrefsManager.INSTANCE.getString(getResourceString(R.string.app_setting_pref_format),
                "yyMMdd_HHmmss");
        @SuppressLint("SimpleDateFormat")
        DateFormat formatter = new SimpleDateFormat(format);
        // Unlike createIndexedOutputFile, the counter suffix is always added, so cache names
        // differ even within one second.
        String fileName = "GIF-" + formatter.format(new Date()) + "_" + (++cacheFileIndex);
        fileName += "." + ext;

        File f = MvpApp.Companion.getInstance().getExternalCacheDir();
        String filePath = f.getAbsolutePath() + File.separator + fileName;
        return new FileOutputTarget(filePath);
    }

    public static int getColorCompat(int id) {
        Context context = MvpApp.Companion.getInstance();
        // Uses the theme-aware getColor from API 23 (M) on, and the older one-argument form below
        // it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, context.getTheme());
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Returns -1 when the package lookup throws NameNotFoundException, and otherwise this app's
     * int versionCode.
     */
    public static int getVersionCode() {
        Context context = MvpApp.Companion.getInstance();
        PackageInfo pInfo;
        int version = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            pInfo = packageManager.getPackageInfo(packageName, 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return version;
    }

    /**
     * When the lookup fails, the starting empty value is returned instead of a name.
     */
    public static String getVersionName() {
        Context context = MvpApp.Companion.getInstance();
        PackageInfo pInfo;
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            pInfo = packageManager.getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return version;
    }

    /**
     * Formats a millisecond epoch time as two-digit day and month and four-digit year, separated
     * by slashes, in the default time zone.
     */
    public static String formatDate(long time){
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return fmtOut.format(cal.getTime());
    }

    /**
     * Picks the page link. It returns an app-scheme URI, in one of two forms depending on whether
     * the installed app's version code reaches a fixed threshold. It returns the web URL when that
     * package is not installed.
     */
    private static String getFacebookUrl(Context context){

        String fbUrl = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                fbUrl = "fb://facewebmodal/f?href=https://www.facebook.com/sample.studio";
            } else { //older versions of fb app
                fbUrl = "fb://page/sample.studio";
            }
        } catch (PackageManager.NameNotFoundException e) {
            fbUrl = "https://www.facebook.com/sample.studio";
        }
        return fbUrl;
    }

    /**
     * Plain-file targets are measured on disk, where File.length gives 0 for a missing file. Any
     * other target is treated as a Uri and measured through MediaStoreHelper.
     */
    public static String formatOutputSize(OutputTarget target) {
        long totalSize = 0;
        if (target instanceof FileOutputTarget) {
            totalSize = new File(target.getPath()).length();
        }
        else {
            Uri uri = target.getUri();
            totalSize = MediaStoreHelper.instance.getFileSize(MvpApp.Companion.getInstance(), uri);
        }
        return formatFileSize(totalSize);
    }

    public static int getIntegerResource(int resourceId) {
        return MvpApp.Companion.getInstance().getResources().getInteger(resourceId);
    }

    public static String getPackageName2() {
        return MvpApp.Companion.getInstance().getPackageName();
    }

    public static String getFontCategoryName() {
        return getContextString(R.string.font_preference_category);
    }

    public static String getFontPreferenceName() {
        return getContextString(R.string.font_preference);
    }
    public static String getQuantityString2(int resourceId, int count, int arg1) {
        return MvpApp.Companion.getInstance().getResources().getQuantityString(resourceId, count, arg1);
    }

    public static String getContextString(int resourceId) {
        return MvpApp.Companion.getInstance().getString(resourceId);
    }

    public static String getResourceString(int resourceId) {
        return MvpApp.Companion.getInstance().getResources().getString(resourceId);
    }

    /**
     * Returns false and shows nothing when offline. Otherwise it opens a chooser sharing the
     * invite text followed by the store URL.
     */
    public static boolean shareApp(Activity activity) {
        Context context = MvpApp.Companion.getInstance();
        // Check network
        boolean isConnect = isNetworkConnected();
        if (!isConnect) return false;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = context.getString(R.string.app_setting_label_invitemsg) + AppConstants.STORE_URL;
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_setting_label_invite)));

        return true;
    }

    public static boolean isNetworkConnected() {
        Context context = MvpApp.Companion.getInstance();
        // Check network
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as offline here.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns false when offline. If the package has a launch intent, it opens the page link from
     * getFacebookUrl. If not, it opens that app's store listing.
     */
    public static boolean openFacebookPage(Activity activity) {
        Context context = MvpApp.Companion.getInstance();
        boolean isConnect = isNetworkConnected();
        if (!isConnect) return false;

        // check facebook application installed
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        if (intent == null) {
            // if not installed facebook
            Intent openFacebook = new Intent(Intent.ACTION_VIEW);
            openFacebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openFacebook.setData(Uri.parse("market://details?id=com.facebook.katana"));
            activity.startActivity(openFacebook);
        } else {
            // open facebook page
            Intent openFacebook = new Intent(Intent.ACTION_VIEW);
            openFacebook.setData(Uri.parse(getFacebookUrl(context)));
            activity.startActivity(openFacebook);
        }

        return true;
    }

    /**
     * Starts activities from the application context, which is why each intent carries
     * FLAG_ACTIVITY_NEW_TASK; starting an activity from a non-activity context without that flag
     * throws.
     */
    public static boolean rateApp() {
        Context context = MvpApp.Companion.getInstance();
        boolean isConnect = isNetworkConnected();
        if (!isConnect) return false;


        final String appName = context.getPackageName();// this app's package name
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tries the store's market scheme first. If no app handles it, the
            // ActivityNotFoundException branch opens the store's web page for the same package.
            intent.setData(Uri.parse("market://details?id="
                    + appName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        return true;
    }

    /**
     * Rounds to the nearest multiple of 16, with 16 as the floor. 40/16 = 2.5 rounds to 3, giving
     * 48. 24/16 = 1.5 rounds to 2, giving 32. 5 or 0 round to 0, which is bumped to 1, giving 16.
     */
    public static int alignTo16(int len) {
        int round = Math.round(len * 1.0f / 16);
        round = round == 0 ? 1 : round;
        return 16 * round;
    }

    /**
     * Divides by 1024 at most twice using integer division, so fractions are gone before
     * DecimalFormat sees them. 1536 bytes gives 1 KB and 3,000,000 bytes gives 2 MB. Exactly 1024
     * stays 1024 B because the test is strictly greater.
     */
    public static String formatFileSize(long byteSize) {
        long size = byteSize;
        String sizeText = " B";
        if (size > 1024) {
            size = size / 1024;
            sizeText = " KB";
        }

        if (size > 1024) {
            size = size / 1024;
            sizeText = " MB";
        }

        DecimalFormat f = new DecimalFormat("#.##");
        return f.format(size) + sizeText;
    }
}
