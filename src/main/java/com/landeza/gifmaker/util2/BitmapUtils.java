/*
 * Decodes, rotates and resizes bitmaps from content Uris and resources. decodeRotatedScaled reads
 * the EXIF rotation and the image bounds before a full decode, then applies rotation and downscale
 * in one matrix pass. resizeBitmap gets a power-of-two divisor from calculateSampleSize. Where a
 * method decodes an intermediate bitmap, it recycles it once the final bitmap has been made.
 */
package com.landeza.gifmaker.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils
{
    /**
     * Doubles the divisor while half of each side, divided by it, still reaches the request. For
     * 4000x3000 into 1000x1000 the halves are 2000x1500: at 1 both pass, so it becomes 2; at 2 the
     * height gives 750, below 1000, so the result is 2. Images already within the request get 1.
     */
    private static int calculateSampleSize(Bitmap bitmap, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                   && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeScaled(Context context, Uri uri, float scale, Bitmap.Config config)
    {
        Bitmap bitmap;
		ContentResolver cr = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The float scale is truncated to an int sample size; BitmapFactory rounds sample sizes
		// down to a power of two and treats values below 1 as 1.
		int scaleInt = (int) scale;
		options.inSampleSize = scaleInt;
		options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;

        try (InputStream in = cr.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        catch (Exception e)
        {
            bitmap = null;
        }
        return bitmap;
	}

	/**
	 * Returns null when the bounds come back as zero. A decoded bitmap is returned as is only when
	 * it needs neither downscaling nor rotation.
	 */
	public static Bitmap decodeRotatedScaled(Context context, Uri uri, int maxDim)
	{
        // Get orientation
		int exifRotation = MediaStoreHelper.instance.getExifRotation(context, uri);
		ContentResolver cr = context.getContentResolver();

        // Get size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;

		try
		{
            try (InputStream in = cr.openInputStream(uri)) {
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                // The stream is opened again below for the real decode because this one has been
                // consumed.
                BitmapFactory.decodeStream(in, null, options);
            }
			float w = options.outWidth;
			float h = options.outHeight;

			if (w == 0 || h == 0)
				return null;

			float maxDimOriginal = Math.max(w, h);

			// Never scale up past the original size
			float scaleFactor;

            // Example: a 4000x3000 image with maxDim 1000 gets factor 0.25, and with an EXIF
            // rotation of 90 the result is 750x1000.
            if (maxDimOriginal > maxDim)
                scaleFactor = (float) maxDim / maxDimOriginal;
            else
                scaleFactor = 1f;

			try (InputStream in = cr.openInputStream(uri)) {
				// The full decode passes no options, so the whole image is loaded at original size
				// before any scaling.
				bitmap = BitmapFactory.decodeStream(in, null, null);
			}

			// No processing needed
			if (scaleFactor >= 1f && exifRotation == 0)
				return bitmap;

            Matrix matrix = new Matrix();
            // Rotation and scale share one matrix, so createBitmap makes a single filtered copy;
            // the full-size original is recycled right after.
            matrix.postRotate(exifRotation);
            matrix.postScale(scaleFactor, scaleFactor);

            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0,
                                          bitmap.getWidth(), bitmap.getHeight(),
                                          matrix, true);
            bitmap.recycle();

            return result;
		}
        catch (IOException e)
		{
			e.printStackTrace();
		}

		return bitmap;
	}

    public static Bitmap createNinePatchBitmap(int drawableRes, int width, int height, Context context)
    {
        Bitmap b1 = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (b1 == null)
            return null;

        byte[] chunk = b1.getNinePatchChunk();
        Rect rect = new Rect();
        // The resource's nine-patch chunk tells the drawable which regions stretch when its bounds
        // are set to the target size.
        NinePatchDrawable np = new NinePatchDrawable(b1, chunk, rect, null);

        np.setBounds(0, 0, width, height);

        Bitmap b2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Starts fully transparent, so areas the nine-patch does not cover stay clear.
        b2.eraseColor(0x00000000);

        Canvas canvas = new Canvas(b2);
        np.draw(canvas);
        // The source is recycled only after drawing, since the drawable draws from it.
        b1.recycle();

        return b2;
    }

    public static Bitmap resizeBitmap(Bitmap input, int widthLimit, int heightLimit)
    {
        // Determine how much to scale down the image
        int sampleSize = calculateSampleSize(input, widthLimit, heightLimit);

        int width = input.getWidth() / sampleSize;
        int height = input.getHeight() / sampleSize;

        Log.d("jo.doe", "Sample size: " + sampleSize);
        return Bitmap.createScaledBitmap(input, width, height, true);
    }
}
