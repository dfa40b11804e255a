/*
 * Downloads a GIF from a URL into a cache file with the Fetch library, then either decodes it for
 * the editor or copies it into a new output file, reporting each stage through setState (0
 * started, 1 progress, 2 done, 3 failed). startDownload reuses savedPath when an earlier download
 * finished and skips the network. Otherwise it creates a cache file, enqueues a request and
 * registers a listener. When that listener sees its own file complete, it records the path and
 * calls handleDownloadComplete. That method takes one of two paths: the editor path runs
 * GifDecodeTask, while the save path copies bytes on the IO dispatcher and caches the resulting
 * Uri so later saves reuse it.
 */
package com.landeza.gifmaker.ui.tenordetail.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.ui.editor.export.DecodeListener
import com.landeza.gifmaker.ui.editor.export.GifDecodeTask
import com.landeza.gifmaker.ui.editor.frames.FileOutputTarget
import com.landeza.gifmaker.util2.AppUtils
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class TenorDetailViewModel : BaseViewModel() {

    /**
     * One Fetch instance per view model, allowing up to three downloads at once; every listener is
     * registered on it, and it is closed in onCleared.
     */
    private val fetch: Fetch = Fetch.getInstance(
        FetchConfiguration.Builder(MvpApp.getAppContext())
            .setDownloadConcurrentLimit(3)
            .build()
    )

    /**
     * Path of the last finished download; when non-null, startDownload skips the network. It is
     * set in onCompleted and cleared after a save.
     */
    private var savedPath: String? = null
    /**
     * Uri of the saved copy; once set, performSaveFile returns it without copying again.
     */
    private var savedUri: Uri? = null

    // The downloader and its listeners live as long as this view model.
    override fun onCleared() {
        fetch.close()
    }

    /**
     * Launched in viewModelScope so the suspending save can run; the stage 2 sent after saving
     * carries the flag and the saved Uri, which is null when the copy failed.
     */
    fun handleDownloadComplete(path: String, addToEditor: Boolean) {
        viewModelScope.launch {
            if (addToEditor) {
                processLocalFile(path)
            } else {
                savedUri = performSaveFile(path)
                // The save removed the downloaded file, so a later edit downloads it again.
                savedPath = null
                setState(2, addToEditor, savedUri)
            }
        }
    }

    fun downloadFile(url: String) {
        startDownload(url, addToEditor = true)
    }

    /**
     * Stage 0 signals a start. When savedPath is already set, the run block is skipped and the
     * file goes straight to handleDownloadComplete, so a second request doesn't fetch again.
     */
    fun startDownload(url: String, addToEditor: Boolean = false) {
        setState(0)
        // The return inside run leaves startDownload, so on this branch savedPath isn't assigned
        // here; the listener sets it once the download completes.
        savedPath = savedPath ?: run {
            // Each new download gets a fresh cache file; its path identifies this request in the
            // listener callbacks.
            val newFile = AppUtils.createCacheOutputFile("gif")
            val newPath = newFile.path!!

            // Setup download request

            val request = Request(url, newPath).apply {
                // Allows any network type and queues the request at high priority.
                networkType = NetworkType.ALL
                priority = Priority.HIGH
            }

            // Download using FetchListener
            fetch.enqueue(request)

            // The anonymous listener captures newPath and addToEditor, so completion goes to the
            // editor or to a save, whichever was chosen when this download began.
            fetch.addListener(object : FetchListener {
                override fun onProgress(
                    download: Download,
                    etaInMilliSeconds: Long,
                    downloadedBytesPerSecond: Long
                ) {
                    // Fetch's progress value for the download is passed on as the stage 1 payload.
                    setState(1, download.progress)
                }

                override fun onStarted(
                    download: Download,
                    downloadBlocks: List<DownloadBlock>,
                    totalBlocks: Int
                ) { /* Not used */
                }

                override fun onQueued(download: Download, waitingOnNetwork: Boolean) { /* Not used */ }

                override fun onWaitingNetwork(download: Download) { /* Not used */ }

                override fun onCompleted(download: Download) {
                    // Each listener hears every download; it handles only its own request's file.
                    if (download.file != newPath) return
                    // Stored before handing off, so a later startDownload reuses this file instead
                    // of downloading again.
                    savedPath = download.file
                    handleDownloadComplete(download.file, addToEditor)
                }

                override fun onError(
                    download: Download,
                    error: Error,
                    throwable: Throwable?
                ) {
                    // A failed download closes the progress dialog (stage 3) with nothing to open.
                    if (download.file == newPath) setState(3)
                }

                override fun onDownloadBlockUpdated(
                    download: Download,
                    downloadBlock: DownloadBlock,
                    totalBlocks: Int
                ) { /* Not used */ }

                override fun onResumed(download: Download) { /* Not used */ }

                override fun onRemoved(download: Download) { /* Not used */ }

                override fun onPaused(download: Download) { /* Not used */ }

                override fun onDeleted(download: Download) { /* Not used */ }

                override fun onCancelled(download: Download) { /* Not used */ }
            })

            return
        }
        handleDownloadComplete(savedPath!!, addToEditor)
    }

    /**
     * Decodes the local GIF with GifDecodeTask: its count goes out as stage 1, completion as stage
     * 2 with true, failure as stage 3. The file isn't deleted on this path, so savedPath still
     * points to it.
     */
    private fun processLocalFile(path: String) {
        val uri = Uri.fromFile(File(path))
        val task = GifDecodeTask(uri, object : DecodeListener {
            override fun onProgress(count: Int, current: Int, total: Int) {
                setState(1, count)
            }

            override fun onComplete() {
                setState(2, true)
            }

            override fun onError() {
                setState(3)
            }
        })
        task.execute(0)
    }

    /**
     * Copies the downloaded file into a new output file and returns its Uri, or returns savedUri
     * at once if an earlier save succeeded.
     */
    private suspend fun performSaveFile(tempPath: String) : Uri? {
        return savedUri ?: run {
            var resultUri: Uri? = null

            // The blocking stream I/O runs on Dispatchers.IO; withContext suspends until the copy
            // ends, so resultUri is final before run returns it.
            withContext(Dispatchers.IO) {
                val output = AppUtils.createOutputFile("gif")
                val contentStream = output.openOutputStream()
                val sourceStream = FileOutputTarget(tempPath).openInputStream()

                if (contentStream != null && sourceStream != null) {
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop without a write.
                    val buffer = ByteArray(1024)
                    try {
                        var bytes: Int
                        do {
                            bytes = sourceStream.read(buffer)
                            if (bytes != -1) {
                                contentStream.write(buffer, 0, bytes)
                            }
                            // Set inside the loop, so an empty source still yields the output Uri:
                            // the first read gives -1 and the loop body runs once.
                            resultUri = output.uri
                        } while (bytes != -1)
                    } catch (e: Exception) {
                        // A failed copy returns null; the temporary file is still removed below
                        resultUri = null
                    } finally {
                        // Closes both streams and removes the temporary file; exceptions here are
                        // swallowed so they don't change the result.
                        try {
                            sourceStream.close()
                            contentStream.close()
                            File(tempPath).delete()
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // If either stream couldn't be opened, the other is closed, nothing is copied,
                    // the temporary file stays and null is returned.
                    sourceStream?.close()
                    contentStream?.close()
                }
            }

            return@run resultUri
        }
    }
}
