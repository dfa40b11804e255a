/*
 * Wraps a content Uri as an export destination and reaches it through the app's ContentResolver.
 * The Uri is fixed at construction; the only changing state is the descriptor from
 * getFileDescriptor, which close releases.
 */
package com.landeza.gifmaker.ui.editor.frames;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.util2.MediaStoreHelper;

import org.jetbrains.annotations.NotNull;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

public final class UriOutputTarget implements OutputTarget {
    private final Uri uri;
    private ParcelFileDescriptor descriptor;

    public UriOutputTarget(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public FileDescriptor getFileDescriptor() {
        try {
            // Opens in read-write mode; if the resolver returns null, the call on the next line
            // throws and the catch returns null.
            descriptor = MvpApp.Companion.getInstance().getContentResolver().openFileDescriptor(uri, "rw");
            return descriptor.getFileDescriptor();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OutputStream openOutputStream() {
        try {
            return MvpApp.Companion.getInstance().getContentResolver().openOutputStream(uri);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int close() {
        if(descriptor != null) {
            try {
                this.descriptor.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            this.descriptor = null;
        }
        return 0;
    }

    @Override
    public @NotNull String getPath() {
        // The path comes entirely from MediaStoreHelper's lookup for this Uri.
        return MediaStoreHelper.instance.getDataPath(MvpApp.Companion.getInstance(), uri);
    }

    @Override
    public int openFd(boolean readOnly) {
        try {
            // Mode "r" when readOnly, else "rw"; gives -1 when the resolver returns null or
            // throws, otherwise a detached int the caller must close.
            ParcelFileDescriptor pfd = MvpApp.Companion.getInstance().getContentResolver().openFileDescriptor(uri, readOnly ? "r" : "rw");
            return pfd == null ? -1 : pfd.detachFd();
        }
        catch (Exception e) {
            return -1;
        }
    }
}
