/*
 * Reads and changes the device media index through the content resolver, grouping images, GIFs and
 * videos into bucket-based albums and their items. listAlbums builds ItemAlbum entries for each
 * volume URI and, on older systems, sizes them through countInBucket. listAlbumItems then queries
 * one album's volume URI and bucket and returns EditParams sorted newest first. Per-item helpers
 * find a URI's MIME kind, file path, EXIF rotation, byte size and modification time, and two more
 * delete or register files. Checks from SdkVersions choose between SQL grouping and in-memory
 * counting, and between path-based and stream-based file access.
 */
package com.landeza.gifmaker.util2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.album.EditParams;
import com.landeza.gifmaker.album.ItemAlbum;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utilities for dealing with MediaStore.
 */
public final class MediaStoreHelper {

    /**
     * Single shared instance; the private constructor keeps callers from creating others.
     */
    public final static MediaStoreHelper instance = new MediaStoreHelper();

    private MediaStoreHelper() {
    }

    /**
     * Columns read for each album row: the row id for the album's cover URI, the bucket id for
     * grouping and the bucket name for display. This one serves image and GIF albums; the copy
     * below serves videos.
     */
    private static final String[] ALBUM_PROJECTION = new String[]{
            BaseColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
    private static final String[] ALBUM_PROJECTION_COPY = new String[]{
            BaseColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
    /**
     * Columns read for each album item: the id for its content URI and the date taken for its
     * timestamp. The copy below is used for video albums.
     */
    private static final String[] DATE_PROJECTION = new String[]{
            BaseColumns._ID,
            MediaStore.MediaColumns.DATE_TAKEN};
    private static final String[] DATE_PROJECTION_COPY = new String[]{
            BaseColumns._ID,
            MediaStore.MediaColumns.DATE_TAKEN};

    /**
     * listAlbums queries the external and then the internal image volume, collecting albums from
     * each in turn.
     */
    @SuppressWarnings("deprecation")
    private static final Uri[] IMAGE_URIS = {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
    };
    @SuppressWarnings("deprecation")
    private static final Uri[] VIDEO_URIS = {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.INTERNAL_CONTENT_URI
    };
    /**
     * Binding for the single MIME placeholder in the image album selections: GIF albums match it
     * and non-GIF image albums exclude it.
     */
    private static final String[] GIF_MIME_TYPES = {MediaType.GIF.toString()};
    private static final String[] GIF_MIME_TYPES_COPY = {MediaType.GIF.toString()};

    /**
     * Counts how many items there are for a given album/bucket.
     */
    public final int countInBucket(final Context ctx, final Uri safeUri, final int mediaType, final long bucketId) {
        // The WHERE clause is chosen by media type and is always limited to the bucket and to rows
        // with a size of 0 or more. Videos count every row, non-GIF images exclude the GIF MIME
        // type and GIFs match it. listAlbums passes its volume URI here, so safeUri is queried as
        // a whole collection.
        final String selection;
        final String[] selectionArgs;
        switch (mediaType) {
            case GifConst.MEDIA_VIDEO:
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?"
                        + " AND " + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(bucketId)};
                break;
            case GifConst.MEDIA_IMAGE_WITHOUT_GIF:
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?" + " AND "
                        + MediaStore.MediaColumns.MIME_TYPE + "!=?" + " AND "
                        + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(bucketId),
                        MediaType.GIF.toString()};
                break;
            default:
                // any other type is counted as GIF
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?" + " AND "
                        + MediaStore.MediaColumns.MIME_TYPE + "=?" + " AND "
                        + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(bucketId),
                        MediaType.GIF.toString()};
                break;
        }
        // Only the row count is needed, so no projection is given and the cursor is closed right
        // after counting.
        final Cursor cursor = ctx.getContentResolver().query(safeUri, null, selection, selectionArgs, null);
        final int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns all the albums/buckets on the device for the given media type.
     *
     * @param mediaType must be one of MEDIA_VIDEO, MEDIA_IMAGE_WITHOUT_GIF or MEDIA_GIF
     */
    public final List<ItemAlbum> listAlbums(final Context ctx, final int mediaType) {
        // Media types outside the three cases reach the default branch and get this empty list.
        final List<ItemAlbum> albums = new ArrayList<>();

        final String[] projection;
        final String selection;
        final String[] selectionArgs;
        final String order;
        final Uri[] URIS;
        switch (mediaType) {
            case GifConst.MEDIA_VIDEO:
                projection = ALBUM_PROJECTION_COPY;
                URIS = VIDEO_URIS;
                // Below Android 10 the selection closes the provider's parenthesised WHERE clause
                // and appends GROUP BY bucket, so each result row stands for one bucket. The
                // MAX(date taken) order then lists buckets by their newest item first.
                selection = SdkVersions.INSTANCE.isBelowAndroid10() ?
                        MediaStore.MediaColumns.SIZE + ">=0) GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID
                        : MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = null;
                order = SdkVersions.INSTANCE.isBelowAndroid10() ? "MAX(" + MediaStore.MediaColumns.DATE_TAKEN + ") DESC"
                        : "datetaken DESC";
                break;
            case GifConst.MEDIA_IMAGE_WITHOUT_GIF:
                projection = ALBUM_PROJECTION;
                URIS = IMAGE_URIS;
                selection = SdkVersions.INSTANCE.isBelowAndroid10() ?
                        MediaStore.MediaColumns.SIZE + ">=0 AND " + MediaStore.MediaColumns.MIME_TYPE + "!=?"
                                + ") GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID :
                        MediaStore.MediaColumns.SIZE + ">=0" + " AND " + MediaStore.MediaColumns.MIME_TYPE + "!=?";
                selectionArgs = GIF_MIME_TYPES_COPY;
                order = SdkVersions.INSTANCE.isBelowAndroid10() ? "MAX(" + MediaStore.MediaColumns.DATE_TAKEN + ") DESC"
                        : "datetaken DESC";
                break;
            case GifConst.MEDIA_GIF:
                projection = ALBUM_PROJECTION;
                URIS = IMAGE_URIS;
                selection = SdkVersions.INSTANCE.isBelowAndroid10() ?
                        MediaStore.MediaColumns.SIZE + ">=0 AND " + MediaStore.MediaColumns.MIME_TYPE + "=?"
                                + ") GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID
                        :
                        MediaStore.MediaColumns.SIZE + ">=0" + " AND " + MediaStore.MediaColumns.MIME_TYPE + "=?";
                selectionArgs = GIF_MIME_TYPES;
                order = SdkVersions.INSTANCE.isBelowAndroid10() ? "MAX(" + MediaStore.MediaColumns.DATE_TAKEN + ") DESC"
                        : "datetaken DESC";
                break;
            default:
                return albums;
        }
        // Each volume URI is queried on its own and its albums carry that URI, so a bucket with
        // items on both volumes yields one album per volume.
        for (Uri uri : URIS) {
            final Cursor cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, order);
            if (SdkVersions.INSTANCE.isBelowAndroid10()) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        final long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                        final String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                        // Grouped rows carry no item counts, so each bucket costs one extra query;
                        // buckets with no matching items are dropped.
                        final int count = countInBucket(ctx, uri, mediaType, bucketId);
                        if (count > 0) {
                            final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            final Uri safeUri = ContentUris.withAppendedId(uri, id);
                            albums.add(new ItemAlbum(uri, mediaType, bucketId, bucketName, safeUri, count));
                        }
                        cursor.moveToNext();
                    }
                }
            } else {
                // From Android 10 the grouping is done here in two passes over the same cursor:
                // the first counts rows per bucket id and the second adds one album per bucket.
                // For rows with buckets A, B, A the counts become A=2 and B=1, and albums A then B
                // are added.
                Map<Long, Integer> countSet = new HashMap<>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                        Integer cur = countSet.get(bucketId);
                        if (cur == null)
                            cur = 1;
                        else cur += 1;
                        countSet.put(bucketId, cur);
                    } while (cursor.moveToNext());
                }

                // Rows are sorted by date taken, newest first, so the first row seen for a bucket
                // is its newest item and that row's id becomes the album's cover URI. Later rows
                // of the same bucket are skipped through bucketIds.
                if (cursor != null && cursor.moveToFirst()) {
                    Set<Long> bucketIds = new HashSet<>();
                    do {
                        final long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                        if (!bucketIds.contains(bucketId)) {
                            int itemCount = countSet.get(bucketId);
                            if (itemCount > 0) {
                                final String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                                final Uri safeUri = ContentUris.withAppendedId(uri, id);
                                albums.add(new ItemAlbum(uri, mediaType, bucketId, bucketName, safeUri, itemCount));
                            }
                            bucketIds.add(bucketId);
                        }
                    } while (cursor.moveToNext());
                }
            }
            // Closed after each volume, before the next volume is queried.
            if (cursor != null) {
                cursor.close();
            }
        }

        return albums;
    }

    /**
     * Returns all items for a given album/bucket.
     *
     * @param album if null, an empty list is returned.
     */
    public final List<EditParams> listAlbumItems(final Context ctx, final ItemAlbum album) {
        // A null album or an unrecognised media type returns this empty list.
        final List<EditParams> items = new ArrayList<>();
        if (album == null) {
            return items;
        }
        final String[] projection;
        final String selection;
        final String[] selectionArgs;
        final String order = "datetaken DESC";
        switch (album.getMediaType()) {
            case GifConst.MEDIA_GIF:
                projection = DATE_PROJECTION;
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?" + " AND "
                        + MediaStore.MediaColumns.MIME_TYPE + "=?" + " AND "
                        + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(album.getBucketId()),
                        MediaType.GIF.toString()};
                break;
            case GifConst.MEDIA_IMAGE_WITHOUT_GIF:
                projection = DATE_PROJECTION;
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?" + " AND "
                        + MediaStore.MediaColumns.MIME_TYPE + "!=?" + " AND "
                        + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(album.getBucketId()),
                        MediaType.GIF.toString()};
                break;
            case GifConst.MEDIA_VIDEO:
                projection = DATE_PROJECTION_COPY;
                selection = MediaStore.MediaColumns.BUCKET_ID + "=?"
                        + " AND " + MediaStore.MediaColumns.SIZE + ">=0";
                selectionArgs = new String[]{
                        Long.toString(album.getBucketId())};
                break;
            default:
                return items;
        }
        // Queries the album's own volume URI, limited to its bucket with the same type filter that
        // countInBucket applies, so the item list matches the album's count.
        final Cursor cursor = ctx.getContentResolver().query(album.getQueryUri(), projection, selection, selectionArgs, order);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final int type = album.getMediaType();
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // Each item's URI is the volume URI with the row id appended; for example, id 42
                // on the external image volume gives that collection's URI ending in /42.
                final Uri uri = ContentUris.withAppendedId(album.getQueryUri(), id);
                final long takenTimestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN));
                items.add(new EditParams(id, album.getMediaType(), uri, takenTimestamp));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Reads the file-path column of the row behind the URI. Returns null when no row matches or
     * when the query or column lookup throws.
     */
    public final String getDataPath(Context context, Uri uri) {
        String data = null;
        int kind = getMediaKind(context, uri);
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                data = cursor.getString(columnIndex);
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * Returns the clockwise rotation in degrees from the EXIF orientation tag. Below Android 10
     * the file is opened by the path from getDataPath; later the content is streamed from the
     * resolver and the stream is closed once parsed. Only the three rotation values give 90, 180
     * or 270; normal, mirrored or missing orientation and any failure give 0.
     */
    public final int getExifRotation(Context context, Uri uri) {
        int ret = 0;
        try {
            final ExifInterface in;
            if (SdkVersions.INSTANCE.isBelowAndroid10()) {
                in = new ExifInterface(getDataPath(context, uri));
            } else {
                ContentResolver resolver = context.getApplicationContext().getContentResolver();
                try (InputStream is = resolver.openInputStream(uri)) {
                    in = new ExifInterface(is);
                }
            }
            switch (in.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    ret = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    ret = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    ret = 270;
                    break;
            }
        } catch (Exception __) {
            __.printStackTrace();
        }
        return ret;
    }

    /**
     * Classifies a URI by the MIME type the resolver reports, and a null type gives MEDIA_UNKNOWN.
     * The exact image/gif test must come before the image/ prefix test, or GIFs would be classed
     * as plain images. Types such as audio/mpeg also give MEDIA_UNKNOWN.
     */
    public final int getMediaKind(Context context, Uri uri) {
        int kind = GifConst.MEDIA_UNKNOWN;
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            return kind;
        }
        if (mime.startsWith("video/")) {
            return GifConst.MEDIA_VIDEO;
        }
        if (mime.equals("image/gif")) {
            return GifConst.MEDIA_GIF;
        }
        if (mime.startsWith("image/")) {
            return GifConst.MEDIA_IMAGE_WITHOUT_GIF;
        }
        return kind;
    }

    /**
     * The size is counted by reading a freshly opened stream to its end (available() is only an
     * estimate). Any failure gives 0, which looks the same as an empty file.
     */
    public final long getFileSize(Context context, Uri uri) {
        long fsize;
        try {
            ContentResolver resolver = context.getContentResolver();
            final InputStream stream = resolver.openInputStream(uri);
            fsize = 0;
            byte[] buffer = new byte[8192];
            // Adds the bytes of each read until the end of the stream; a 20,000-byte file might
            // read as 8192 + 8192 + 3616.
            for (int read; (read = stream.read(buffer)) != -1; ) {
                fsize += read;
            }
            stream.close();
        } catch (Exception __) {
            fsize = 0;
            __.printStackTrace();
        }
        return fsize;
    }

    /**
     * Returns the row's modification time in milliseconds, or -1 when no row matches or the query
     * throws.
     */
    public final long getDateModified(Context context, Uri uri) {
        int kind = getMediaKind(context, uri);
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATE_MODIFIED};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                cursor.moveToFirst();
                long i = cursor.getLong(columnIndex);
                // The column holds seconds, so 1,500 becomes 1,500,000 milliseconds.
                return i * 1000;
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Below Android 10 the file on disk is removed first, because its path can only be looked up
     * while the media row still exists. The row itself is then deleted on every version.
     */
    public final void deleteMedia(Context context, Uri uri) {
        if (SdkVersions.INSTANCE.isBelowAndroid10()) {
            String dataPath = getDataPath(context, uri);
            if (dataPath != null) {
                File fileDelete = new File(dataPath);
                if (fileDelete.exists()) {
                    fileDelete.delete();
                }
            }
        }
        context.getApplicationContext().getContentResolver().delete(uri, null, null);
    }

    /**
     * Registers an existing file in the external image or video collection and returns the new
     * row's URI. It returns null when the path ends in none of gif, mp4, jpg or png. The suffix
     * test is case-sensitive and has no dot, so names ending in .jpeg or .webm return null.
     */
    public final Uri insertIntoMediaStore(@NonNull Context context, @NonNull File file) {
        ContentValues values = new ContentValues();
        Uri mediaUri;
        String mimeType;
        String path = file.getAbsolutePath();
        if (path.endsWith("gif")) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mimeType = "image/gif";
        } else if (path.endsWith("mp4")) {
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            mimeType = "video/mp4";
        } else if (path.endsWith("jpg")) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mimeType = "image/jpeg";
        } else if (path.endsWith("png")) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mimeType = "image/png";
        } else {
            return null;
        }
        // The new row points at the file by its absolute path, together with the MIME type chosen
        // from the suffix.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        return context.getContentResolver().insert(mediaUri, values);
    }

}
