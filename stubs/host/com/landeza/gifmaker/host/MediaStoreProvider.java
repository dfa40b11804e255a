/*
 * Keeps the folder's files in an SQLite table and answers MediaStore queries with SQL. It does not
 * hide rows marked is_pending, while the device store leaves pending items out of queries unless
 * the caller asks for them.
 */
package com.landeza.gifmaker.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the device's media store (authority "media"), which Robolectric lacks. The files of a folder the
 * run names are the external volume: a scan fills a table in an in-memory SQLite database, which answers the
 * MediaStore Uris (content://media/external|internal/images|video|audio/media[/id], .../file[/id]) with the
 * caller's projection, selection, arguments and sort order as real SQL. Inserts create the file under
 * RELATIVE_PATH/DISPLAY_NAME in the folder (or at _data), deletes remove the file, openFile opens the real file.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    private static final String TABLE = "files";
    /** Index + 1 is the collection's media_type. */
    private static final String[] COLLECTIONS = {"images", "audio", "video"};
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(
            Map.entry("png", "image/png"), Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"),
            Map.entry("gif", "image/gif"), Map.entry("webp", "image/webp"), Map.entry("bmp", "image/bmp"),
            Map.entry("mp4", "video/mp4"), Map.entry("m4v", "video/mp4"), Map.entry("3gp", "video/3gpp"),
            Map.entry("webm", "video/webm"), Map.entry("mkv", "video/x-matroska"), Map.entry("mov", "video/quicktime"),
            Map.entry("mp3", "audio/mpeg"), Map.entry("m4a", "audio/mp4"), Map.entry("ogg", "audio/ogg"));

    private final File root;
    private SQLiteDatabase db;
    /** Rows whose file was opened for writing: their size, date and dimensions are read again on each query. */
    private final Set<Long> written = ConcurrentHashMap.newKeySet();

    public MediaStoreProvider(File root) {
        this.root = root.getAbsoluteFile();
    }

    /** Scans the folder and registers the media store on it for authority "media". */
    public static MediaStoreProvider register(Context context, File folder) {
        MediaStoreProvider provider = new MediaStoreProvider(folder);
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = context.getPackageName();
        info.exported = true;
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(AUTHORITY, provider);
        return provider;
    }

    /**
     * Feeds every video of the store to the media shadows (VideoFeeder) under its path and its content Uri. A video
     * jcodec cannot decode is left out, as a device's decoder leaves out a broken one.
     */
    public void feedVideos(Context context) {
        try (Cursor cursor = db.query(TABLE, new String[]{"_id", "_data"}, "media_type=?",
                new String[]{Integer.toString(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}, null, null, null)) {
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                try {
                    VideoFeeder.feed(context, new File(cursor.getString(1)), uri);
                } catch (IOException e) {
                    System.out.println("media store: video left out: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, volume_name TEXT,"
                + " is_pending INTEGER DEFAULT 0)");
        scan(root);
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file);
            } else {
                ContentValues row = describe(file);
                row.put("volume_name", MediaStore.VOLUME_EXTERNAL);
                db.insert(TABLE, null, row);
            }
        }
    }

    /** The columns that the file itself gives. */
    private ContentValues describe(File file) {
        ContentValues row = new ContentValues();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        File parent = file.getParentFile();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", dot < 0 ? name : name.substring(0, dot));
        row.put("mime_type", mime);
        row.put("media_type", mediaType(mime));
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        String parentPath = parent.getAbsolutePath() + "/";
        if (parentPath.startsWith(root.getPath() + "/")) {
            row.put("relative_path", parentPath.substring(root.getPath().length() + 1));
        }
        if (mime != null && mime.startsWith("image/")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0) {
                row.put("width", options.outWidth);
                row.put("height", options.outHeight);
            }
        } else if (mime != null && mime.startsWith("video/") && file.length() > 0) {
            try {
                long[] video = VideoFeeder.probe(file);
                row.put("duration", video[0]);
                row.put("width", video[1]);
                row.put("height", video[2]);
            } catch (IOException e) {
                // not a video jcodec reads: no duration or size, as a real store gives for a broken file
            }
        }
        return row;
    }

    private static int mediaType(String mime) {
        if (mime == null) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        }
        if (mime.startsWith("image/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (mime.startsWith("video/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        return mime.startsWith("audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /** The collection in the Uri ("images", "audio", "video" or "file"), or null when the Uri names none. */
    private static String collection(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 2 && segments.get(1).equals("file")) {
            return "file";
        }
        if (segments.size() >= 3 && Arrays.asList(COLLECTIONS).contains(segments.get(1)) && segments.get(2).equals("media")) {
            return segments.get(1);
        }
        return null;
    }

    /** The Uri's volume, collection and row id as SQL with parameters, joined with the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        String collection = collection(uri);
        if (collection == null) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        List<String> segments = uri.getPathSegments();
        String volume = segments.get(0).equals(MediaStore.VOLUME_INTERNAL) ? MediaStore.VOLUME_INTERNAL : MediaStore.VOLUME_EXTERNAL;
        StringBuilder sql = new StringBuilder("volume_name=?");
        args.add(volume);
        int idAt = 2;
        if (!collection.equals("file")) {
            sql.append(" AND media_type=?");
            args.add(Integer.toString(Arrays.asList(COLLECTIONS).indexOf(collection) + 1));
            idAt = 3;
        }
        if (segments.size() > idAt) {
            sql.append(" AND _id=?");
            args.add(segments.get(idAt));
        }
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" AND (").append(selection).append(")");
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return sql.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() >= 3 && uri.getPathSegments().get(2).equals("thumbnails")) {
            // no thumbnails are kept: callers fall back to the image itself
            return new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
        }
        for (long id : written) {
            File file = new File(dataOf(id));
            if (file.exists()) {
                ContentValues scanned = describe(file), row = new ContentValues();
                for (String column : new String[]{"_size", "date_modified", "width", "height", "duration"}) {
                    row.put(column, scanned.getAsLong(column));
                }
                db.update(TABLE, row, "_id=?", new String[]{Long.toString(id)});
            }
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        String collection = collection(uri);
        if (collection == null) {
            return null;
        }
        if (!uri.getLastPathSegment().matches("\\d+")) {
            return "vnd.android.cursor.dir/" + (collection.equals("images") ? "image" : collection);
        }
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String collection = collection(uri);
        if (collection == null) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        File file;
        if (values.getAsString("_data") != null) {
            file = new File(values.getAsString("_data"));
        } else {
            // Any relative_path is taken for any collection here; the device store refuses, for
            // example, an image inserted under Movies, as images belong under DCIM or Pictures.
            String folder = values.getAsString("relative_path");
            if (folder == null) {
                folder = collection.equals("images") ? Environment.DIRECTORY_PICTURES
                        : collection.equals("video") ? Environment.DIRECTORY_MOVIES
                        : collection.equals("audio") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DOWNLOADS;
            }
            // A name without the extension of its MIME type is kept as given here, while the
            // device store adds the extension.
            String name = values.getAsString("_display_name");
            file = new File(new File(root, folder), name != null ? name : Long.toString(System.currentTimeMillis()));
            // like the real store, a taken name gets " (1)", " (2)"... before its extension
            String base = file.getName(), extension = "";
            if (base.lastIndexOf('.') > 0) {
                extension = base.substring(base.lastIndexOf('.'));
                base = base.substring(0, base.lastIndexOf('.'));
            }
            for (int n = 1; file.exists(); n++) {
                file = new File(file.getParentFile(), base + " (" + n + ")" + extension);
            }
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("cannot create " + file, e);
        }
        ContentValues scanned = describe(file), row = new ContentValues(scanned);
        row.putAll(values);
        for (String column : new String[]{"_data", "_display_name", "relative_path"}) {
            row.put(column, scanned.getAsString(column));
        }
        row.put("media_type", mediaType(row.getAsString("mime_type")));
        row.put("volume_name", uri.getPathSegments().get(0).equals(MediaStore.VOLUME_INTERNAL) ? MediaStore.VOLUME_INTERNAL : MediaStore.VOLUME_EXTERNAL);
        long id = db.insert(TABLE, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // Changing _display_name or relative_path only rewrites the row here and leaves the file
        // in place, while the device store moves the file to match.
        return db.update(TABLE, values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        try (Cursor cursor = db.query(TABLE, new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(1)).delete();
                written.remove(cursor.getLong(0));
            }
        }
        return db.delete(TABLE, where, args.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        String where = where(uri, null, null, args);
        try (Cursor cursor = db.query(TABLE, new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            if (!uri.getLastPathSegment().matches("\\d+") || !cursor.moveToFirst()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            if (mode.contains("w")) {
                written.add(cursor.getLong(0));
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(1)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    private String dataOf(long id) {
        try (Cursor cursor = db.query(TABLE, new String[]{"_data"}, "_id=?", new String[]{Long.toString(id)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
