/*
 * Opens the system chooser to send one URI through ACTION_SEND, taking the MIME type from type.
 */
package com.landeza.gifmaker.ui.share.sharer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DefaultSharer implements Sharer{
    @Override
    public void share(Context context, Uri uri, int type) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        // This default applies to every type value that no case matches, including 0 and 2.
        String mimeType = "image/*";
        switch (type){
            case 1:
                mimeType = "video/*";
                break;
            case 3:
                mimeType = "image/gif";
                break;
        }
        sendIntent.setType(mimeType);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(sendIntent,null));
    }
}
