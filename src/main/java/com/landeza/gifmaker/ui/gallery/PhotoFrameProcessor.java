/*
 * Turns the chosen photos into frames of the shared editor session. Each photo's bounds are read
 * and its EXIF rotation applied, photos larger than the maximum resolution get a downscale factor,
 * and a target canvas size is chosen. Each photo is then decoded at its scale, rotated, scaled and
 * centered on that canvas. The bitmap is cached under its URI string and a frame key with the same
 * string is appended to the session's frame sequence. process() is the entry point, and in
 * CREATE_NEW mode it first clears the frames and the cache. An optional listener receives
 * per-photo progress and a final completion call.
 */
package com.landeza.gifmaker.ui.gallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.cache.CacheManager;
import com.landeza.gifmaker.album.EditParams;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.export.DecodeListener;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.util.AppConstants;
import com.landeza.gifmaker.util2.BitmapUtils;
import com.landeza.gifmaker.util2.MediaStoreHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoFrameProcessor {
    /**
     * The session's shared frame sequence, read once at construction; frames are appended to it in
     * place.
     */
    private final FrameSequence frames;
    /**
     * A separate list holding the caller's items, so photos that fail to decode can be removed
     * without changing the caller's list.
     */
    private final ArrayList<EditParams> photos;
    private DecodeListener progressListener;
    /**
     * Canvas size chosen in saveFrames and passed to every loadScaledBitmap call.
     */
    private int targetWidth;
    private int targetHeight;

    public PhotoFrameProcessor(List<EditParams> photoList) {
        Intrinsics.checkNotNullParameter(photoList, "photoList");
        this.frames = EditorSession.INSTANCE.getFrames();
        this.photos = new ArrayList<>();
        this.photos.addAll(photoList);
    }

    // Uses the shared size when all photos match, else a preset landscape or portrait size
    private final int[] computeOutputSize() {
        // With no photos the size defaults to 640×360.
        if (photos.isEmpty()) {
            return new int[]{640, 360};
        }
        int[] outputSize = new int[2];
        // Scale and rotation are applied first, so the comparisons below use sizes that are
        // already rotated and capped.
        for (EditParams photo : photos) {
            applyScaleAndRotation(photo);
        }

        int[] firstSize = photos.get(0).getDimensions();
        Intrinsics.checkNotNull(firstSize);
        int size = photos.size();
        boolean sameDimensions = true;
        // Compares each later photo against the first and stops at the first mismatch; a single
        // photo counts as matching.
        if (1 < size) {
            int index = 1;
            while (true) {
                int nextIndex = index + 1;
                int[] dims = photos.get(index).getDimensions();
                Intrinsics.checkNotNull(dims);
                if (dims[0] != firstSize[0] || dims[1] != firstSize[1]) {
                    sameDimensions = false;
                    break;
                }

                if (nextIndex >= size) {
                    break;
                }
                index = nextIndex;
            }
        }

        if (sameDimensions) {
            outputSize[0] = firstSize[0];
            outputSize[1] = firstSize[1];
            return outputSize;
        }
        // If even one photo is wider than tall, the landscape preset wins over portrait.
        boolean hasLandscape = false;
        for (EditParams photo : photos) {
            int[] dims = photo.getDimensions();
            Intrinsics.checkNotNull(dims);
            if (dims[0] > dims[1]) {
                hasLandscape = true;
                break;
            }
        }
        if (hasLandscape) {
            outputSize[0] = AppConstants.INSTANCE.getLandscapeSize()[0];
            outputSize[1] = AppConstants.INSTANCE.getLandscapeSize()[1];
        } else {
            outputSize[0] = AppConstants.INSTANCE.getPortraitSize()[0];
            outputSize[1] = AppConstants.INSTANCE.getPortraitSize()[1];
        }
        return outputSize;
    }

    /**
     * Writes back to the photo its final width and height, a scale factor when downscaling, and
     * its EXIF rotation. Example with a hypothetical max of 1000: a 3000×4000 image with rotation
     * 90 becomes 4000×3000. Its scale is 4.0 and its size becomes 1000×750, from 3000 × 1000 /
     * 4000.
     */
    private final void applyScaleAndRotation(EditParams photo) {
        this.readImageBounds(photo);
        int[] dims = photo.getDimensions();
        Intrinsics.checkNotNull(dims);
        int widthVal = dims[0];
        dims = photo.getDimensions();
        Intrinsics.checkNotNull(dims);
        int heightVal = dims[1];
        int exifRotation = MediaStoreHelper.instance.getExifRotation(MvpApp.Companion.getInstance(), photo.getUri());
        // A quarter turn swaps width and height
        if (exifRotation == 90 || exifRotation == 270) {
            int swap = widthVal;
            widthVal = heightVal;
            heightVal = swap;
        }

        int longerSide;
        if (widthVal > heightVal) {
            longerSide = widthVal;
        } else {
            longerSide = heightVal;
        }

        // Shrink oversized photos so the longer side fits the maximum resolution
        int max = AppConstants.getMaxResolution();
        if (longerSide > max) {
            photo.setScale((float)longerSide * 1.0f / (float)max);
            if (widthVal > heightVal) {
                // Integer division keeps the aspect ratio with the shorter side rounded down.
                heightVal = heightVal * max / widthVal;
                widthVal = max;
            } else {
                widthVal = widthVal * max / heightVal;
                heightVal = max;
            }
        }

        photo.setDimensions(widthVal, heightVal);
        photo.setRotation(exifRotation);
    }

    /**
     * With inJustDecodeBounds set, decoding fills only outWidth and outHeight and produces no
     * pixels. A missing file records 0×0, and the stream is closed in every case.
     */
    private final void readImageBounds(EditParams photo) {
        ContentResolver resolver = MvpApp.Companion.getInstance().getContentResolver();
        Intrinsics.checkNotNullExpressionValue(resolver, "MvpApp.instance.getContentResolver()");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream stream = null;

        int width;
        int height;
        try {
            Uri uri = photo.getUri();
            Intrinsics.checkNotNull(uri);
            stream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            width = options.outWidth;
            height = options.outHeight;
        } catch (FileNotFoundException e) {
            width = 0;
            height = 0;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        photo.setDimensions(width, height);
    }

    // Scales the bitmap to fit inside the destination size and centers it there
    private final Bitmap fitBitmap(Bitmap bitmap, int destinationWidth, int destinationHeight) {
        // Returns the input unchanged when it is null or when either destination side is not
        // positive. Example: 200×100 into 100×100 scales by width to 100×50, and because 2.0 ≥ 1.0
        // it is drawn at (0, 25). For 100×200, width scaling gives 100×200, which overflows, so
        // height scaling gives 50×100 drawn at (25, 0).
        if (destinationHeight > 0 && destinationWidth > 0 && bitmap != null) {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            float widthScale = (float)destinationWidth / (float)sourceWidth;
            float heightScale = (float)destinationHeight / (float)sourceHeight;
            int scaledWidth = (int)Math.floor(sourceWidth * widthScale);
            int scaledHeight = (int)Math.floor(widthScale * sourceHeight);
            // Width-based scaling overflowed the height, so scaling by height is used instead.
            if (scaledWidth > destinationWidth || scaledHeight > destinationHeight) {
                scaledWidth = (int)Math.floor(sourceWidth * heightScale);
                scaledHeight = (int)Math.floor(sourceHeight * heightScale);
            }

            Bitmap resized = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            Bitmap result = Bitmap.createBitmap(destinationWidth, destinationHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(result, "createBitmap(\n                destinationWidth, destinationHeight,\n                Bitmap.Config.ARGB_8888\n            )");
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            float boundsRatio = (float)scaledWidth / (float)scaledHeight;
            float aspectRatio = (float)destinationWidth / (float)destinationHeight;
            // A result wider than the destination ratio is centered vertically, and a narrower one
            // horizontally; the empty margins stay transparent.
            canvas.drawBitmap(resized, boundsRatio >= aspectRatio ? 0.0F : (float)(destinationWidth - scaledWidth) / 2, !(boundsRatio < aspectRatio) ? (float)(destinationHeight - scaledHeight) / 2 : 0.0F, paint);
            // Only the intermediate scaled copy is recycled; the caller still owns the original
            // bitmap.
            resized.recycle();
            return result;
        } else {
            return bitmap;
        }
    }

    /**
     * Decodes the photo at its stored scale and rotates it by its stored rotation when the scale
     * is nonzero. It then fits the result to width×height only when its size differs. It returns
     * null when decoding fails.
     */
    private final Bitmap loadScaledBitmap(EditParams photo, int width, int height) {
        Bitmap bitmap = BitmapUtils.decodeScaled(MvpApp.Companion.getInstance(), photo.getUri(), photo.getScale(), AppConstants.BITMAP_CONFIG);
        if (bitmap == null) {
            return null;
        }
        if (!(photo.getScale() == 0.0f)){
            Matrix matrix = new Matrix();
            matrix.postRotate(photo.getRotation());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) ? fitBitmap(bitmap, width, height) : bitmap;
    }

    /**
     * CREATE_NEW derives the output size from the photos. Other modes keep the session's existing
     * canvas size. Either way each photo gets its scale and EXIF rotation before decoding.
     */
    private final void saveFrames() {
        // total is the live count and shrinks when a photo is removed, so progress is measured
        // against the photos that remain.
        int total = photos.size();
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            int[] size = computeOutputSize();
            targetWidth = size[0];
            targetHeight = size[1];
        } else {
            // Other modes keep the current canvas size, and each photo is only given its scale and
            // rotation.
            targetWidth = frames.getWidth();
            targetHeight = frames.getHeight();
            for (EditParams photo : photos) {
                applyScaleAndRotation(photo);
            }
        }

        for(int index = 0; index < total; ++index) {
            EditParams photo = photos.get(index);
            Bitmap fittedBitmap = loadScaledBitmap(photo, targetWidth, targetHeight);
            if (fittedBitmap == null) {
                // Photos that cannot be decoded are dropped
                photos.remove(index);
                // Stepping back keeps the loop on the element that shifted into the removed slot.
                --index;
                --total;
            } else {
                CacheManager.INSTANCE.put(String.valueOf(photo.getUri()), fittedBitmap);
                fittedBitmap.recycle();
                // Example: with 4 photos, finishing the third reports (2 + 1) × 100 / 4 = 75.
                int progressPercent = (index + 1) * 100 / total;
                if (progressListener != null) {
                    progressListener.onProgress(progressPercent, index + 1, total);
                }

                // The frame key is the same URI string used as the cache key above.
                frames.addFrame(new BitmapKey(String.valueOf(photo.getUri())));
            }
        }

        // In ADD_MORE_FRAME mode the canvas, output size and frame rate stay as they were.
        if (EditorSession.INSTANCE.getCurrentMode() != EditorSession.EditorMode.ADD_MORE_FRAME) {
            frames.setWidth(targetWidth);
            frames.setHeight(targetHeight);
            frames.setOutputWidth(targetWidth);
            frames.setOutputHeight(targetHeight);
            frames.setFps(15);
        }

        if (progressListener != null) {
            progressListener.onComplete();
        }
    }

    /**
     * In CREATE_NEW mode any earlier frames and cached bitmaps are cleared before new ones are
     * added; other modes append to what is there.
     */
    public final void process() {
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            EditorSession.INSTANCE.getFrames().clear();
            CacheManager.INSTANCE.clear();
        }
        this.saveFrames();
    }

    /**
     * Optional. Without a listener, processing runs silently.
     */
    public final void setProgressListener(DecodeListener listener) {
        progressListener = listener;
    }

}
