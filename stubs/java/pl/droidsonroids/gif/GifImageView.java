/*
 * Stand-in for android-gif-drawable's GifImageView: an ImageView that the layouts name and that shows the
 * GifDrawable given to setImageDrawable (the stand-in GifDrawable animates itself).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
