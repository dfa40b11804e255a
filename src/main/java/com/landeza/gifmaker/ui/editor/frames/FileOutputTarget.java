/*
 * Points an export at a file path and hands it to writers as a FileDescriptor, a raw int
 * descriptor, output and input streams, or a media store Uri. getUri registers the file with the
 * media store on first call and caches the result. Only the descriptor opened by getFileDescriptor
 * is held by the object and released by close; streams and raw descriptors from openOutputStream,
 * openInputStream and openFd belong to the caller. Failures are caught and reported as null or -1.
 */
package com.landeza.gifmaker.ui.editor.frames;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.util.Logger;
import com.landeza.gifmaker.util2.MediaStoreHelper;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class FileOutputTarget implements OutputTarget {
    private final String outputPath;
    private ParcelFileDescriptor descriptor;
    private Uri uri;

    public FileOutputTarget(@NotNull final String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Inserts the file into the media store, then starts a media scan of the path; the scan runs
     * asynchronously and its callback only logs, so the returned Uri does not wait for it.
     */
    private Uri createMediaUri() {
        Uri mediaUri = MediaStoreHelper.instance.insertIntoMediaStore(
                MvpApp.Companion.getInstance(),
                new File(this.outputPath)
        );
        MediaScannerConnection.scanFile(
                MvpApp.Companion.getInstance(), new String[]{ this.outputPath }, null,
                (path, uri) -> {
                    Logger.logDebug("Scan: " + path + ", Uri: " + uri);
                }
        );
        return mediaUri;
    }

    @Override
    public Uri getUri() {
        // A failed creation leaves uri null, so the next call tries again instead of caching the
        // failure.
        if(Objects.isNull(uri)) {
            try {
                uri = createMediaUri();
            }
            catch (Exception e) {
                uri = null;
            }
        }
        return uri;
    }

    @Override
    public FileDescriptor getFileDescriptor() {
        try {
            // Opens read-write, creating the file if it is absent. Returns null on any failure.
            // Kept in the field so close() can release it.
            descriptor = ParcelFileDescriptor.open(
                    new File(this.outputPath),
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
            );
            return descriptor.getFileDescriptor();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OutputStream openOutputStream() {
        // FileOutputStream truncates any existing file at this path; null is returned when the
        // file cannot be opened for writing.
        File file = new File(this.outputPath);
        try {
            return new FileOutputStream(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int close() {
        // Only the descriptor from getFileDescriptor is closed here, and the return value is
        // always 0.
        if(this.descriptor != null) {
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
        return this.outputPath;
    }

    @Override
    public int openFd(boolean readOnly) {
        // Stays -1 when opening fails; after detachFd the caller owns the int descriptor and must
        // close it, since close() does not track it.
        int fileDescriptor = -1;
        try {
            // Opened on each call: a detached descriptor can't be detached again.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                    new File(this.outputPath),
                    readOnly? ParcelFileDescriptor.MODE_READ_ONLY : ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
            );
            fileDescriptor = pfd.detachFd();
            Logger.logDebug("jdoe, get fd for " + this.outputPath + " fd = " + fileDescriptor);
        }
        catch (Exception e) {}
        return fileDescriptor;
    }

    /**
     * Not part of OutputTarget; returns null when the file can't be opened for reading.
     */
    public InputStream openInputStream() {
        File file = new File(this.outputPath);
        try {
            return new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
