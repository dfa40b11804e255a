/*
 * Sends one URI through ACTION_SEND only to the app whose package name is given at construction.
 * It picks the MIME type from type in the same way as the default sharer and grants the receiver
 * read access to the URI.
 */
package com.landeza.gifmaker.ui.share.sharer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PackageSharer implements Sharer {
    private final String packageName;

    public PackageSharer(String packageName){
        this.packageName = packageName;
    }

    @Override
    public void share(Context context, Uri uri, int type) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        switch (type){
            case 1:
                sendIntent.setType("video/*");
                break;
            case 3:
                sendIntent.setType("image/gif");
                break;
            default:
                sendIntent.setType("image/*");
                break;
        }

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With the package set, the chooser offers only matching activities in that package, under
        // an empty title.
        sendIntent.setPackage(packageName);
        context.startActivity(Intent.createChooser(sendIntent, ""));
    }
}
