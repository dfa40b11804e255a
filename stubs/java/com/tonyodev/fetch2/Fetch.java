/*
 * Stand-in for Fetch2's Fetch (Fetch2 is not served). Downloads each enqueued request with OkHttp on a
 * background pool of downloadConcurrentLimit threads into the request's file, and sends the listeners
 * onQueued, onStarted, onProgress (when the percent changes) and onCompleted or onError on the main thread;
 * close() ends its threads.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Fetch {
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.downloadConcurrentLimit));
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch(configuration);
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch enqueue(Request request) {
        Download queued = new Download(request, 0, -1);
        post(listener -> listener.onQueued(queued, false));
        executor.execute(() -> download(request));
        return this;
    }

    /** Stops the downloads and the download threads and drops the listeners; the instance can't be used again. */
    public void close() {
        listeners.clear();
        executor.shutdownNow();
    }

    private void download(Request request) {
        long done = 0;
        long total = -1;
        try (Response response = client.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                Download failed = new Download(request, 0, -1);
                IOException cause = new IOException("HTTP " + response.code());
                post(listener -> listener.onError(failed, Error.REQUEST_NOT_SUCCESSFUL, cause));
                return;
            }
            total = response.body().contentLength();
            Download started = new Download(request, 0, total);
            post(listener -> listener.onStarted(started, Collections.emptyList(), 0));
            File file = new File(request.getFile());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long start = SystemClock.elapsedRealtime();
            int percent = 0;
            // The file is written from its start on every download, where the real Fetch can
            // resume a partial file.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    Download progress = new Download(request, done, total);
                    if (progress.getProgress() != percent) {
                        percent = progress.getProgress();
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                        long bytesPerSecond = done * 1000 / elapsed;
                        long eta = total > 0 && bytesPerSecond > 0 ? (total - done) * 1000 / bytesPerSecond : -1;
                        post(listener -> listener.onProgress(progress, eta, bytesPerSecond));
                    }
                }
            }
            Download completed = new Download(request, done, total > 0 ? total : done);
            post(listener -> listener.onCompleted(completed));
        } catch (IOException | RuntimeException e) {
            Download failed = new Download(request, done, total);
            post(listener -> listener.onError(failed, Error.UNKNOWN_IO_ERROR, e));
        }
    }

    private void post(Consumer<FetchListener> callback) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                callback.accept(listener);
            }
        });
    }
}
