/*
 * Abstracts an export destination so writers can reach it by Uri, path, descriptor, stream or raw
 * descriptor, then close it.
 */
package com.landeza.gifmaker.ui.editor.frames;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import java.io.FileDescriptor;
import java.io.OutputStream;

public interface OutputTarget {
    Uri getUri();

    FileDescriptor getFileDescriptor();

    OutputStream openOutputStream();

    int close();

    @NotNull String getPath();

    int openFd(boolean readOnly);
}
