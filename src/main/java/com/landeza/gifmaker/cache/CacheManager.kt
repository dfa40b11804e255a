/*
 * Caches bitmaps as JPEG bytes in a DiskLruCache, keyed by the Md5Hasher digest of the caller's
 * key, and keeps bytes in an in-memory map when a disk write throws. init opens the disk cache on
 * an IO coroutine, and get blocks on a condition until that open has finished. put stores the full
 * bitmap and a 100x100 thumbnail under key plus "thumb", which getThumbnail reads back. All shared
 * state is touched under diskCacheLock, and clear deletes then reopens the cache.
 */
package com.landeza.gifmaker.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment

import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.util2.BitmapUtils

import com.jakewharton.disklrucache.DiskLruCache

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CacheManager {
    private val diskCacheLock = ReentrantLock()
    /**
     * Signalled once openDiskCache finishes; get waits on it while diskCacheInitializing is true.
     */
    private val diskCacheReady: Condition = diskCacheLock.newCondition()
    private var diskCacheInitializing = true
    /**
     * Holds JPEG bytes under the hashed key, filled only when a disk write throws, and emptied by
     * clear.
     */
    private val memoryCache = HashMap<String, ByteArray>()
    private lateinit var diskLruCache: DiskLruCache

    private fun getCacheFile(context: Context, uniqueName: String): File {
        val externalCacheDir = context.externalCacheDir
        // The external directory is used only if it exists, is writable, and storage is mounted or
        // not removable; otherwise the internal cache directory is used.
        val cachePath = if (externalCacheDir != null && externalCacheDir.canWrite()
                && ("mounted" == Environment.getExternalStorageState()
                || !Environment.isExternalStorageRemovable())
        ) {
            externalCacheDir.path
        } else {
            context.cacheDir.path
        }
        return File(cachePath + File.separator + uniqueName)
    }

    private fun openDiskCache() {
        diskCacheLock.withLock {
            val cacheDir = getCacheFile(MvpApp.getApp(), "welbenor")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            // Each entry has one value, and the Long.MAX_VALUE size limit means entries are never
            // evicted for size.
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, Long.MAX_VALUE)
            diskCacheInitializing = false
            // Wakes every get blocked in the wait loop.
            diskCacheReady.signalAll()
        }
    }

    private fun writeBitmap(key: String, bitmap: Bitmap) {
        val newKey = Md5Hasher.INSTANCE.md5(key)
        // This does not wait for the open. Before openDiskCache finishes, touching diskLruCache
        // throws, and the catch stores the bytes in memory.
        diskCacheLock.withLock {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            var out: OutputStream? = null
            try {
                val snapshot = diskLruCache.get(newKey)
                // An existing entry is left as is, so a second put under the same key does not
                // overwrite it.
                if (snapshot == null) {
                    val editor = diskLruCache.edit(newKey)
                    out = editor.newOutputStream(0)
                    out!!.write(stream.toByteArray())
                    editor.commit()
                }
            } catch (e: Exception) {
                // Disk cache not usable: keep the encoded bitmap in memory instead
                putInMemory(newKey, stream.toByteArray())
            } finally {
                try {
                    out?.close()
                } catch (ignored: Exception) {
                }

            }
        }
    }

    private fun putInMemory(key: String, arr: ByteArray) {
        memoryCache[key] = arr
    }

    fun put(key: String, bitmap: Bitmap) {
        val thumbnailKey = key + "thumb"
        val thumbnail = BitmapUtils.resizeBitmap(bitmap, 100, 100)
        writeBitmap(key, bitmap)
        writeBitmap(thumbnailKey, thumbnail)
        // Safe to recycle here because its JPEG bytes were already written or copied.
        thumbnail.recycle()
    }

    fun clear() {
        diskCacheLock.withLock {
            if (!diskLruCache.isClosed()) {
                try {
                    diskLruCache.delete()
                } catch (ignored: Exception) {
                }

                // Makes concurrent get calls block until openDiskCache, called below outside this
                // block, reopens the cache.
                diskCacheInitializing = true
            }
            memoryCache.clear()
        }
        openDiskCache()
    }

    fun get(key: String): Bitmap? {
        var bitmap: Bitmap? = null
        val newKey = Md5Hasher.INSTANCE.md5(key)
        diskCacheLock.withLock {
            // Re-checks the flag after every wake-up; interrupts are swallowed, so waiting
            // continues.
            while (diskCacheInitializing) {
                try {
                    diskCacheReady.await()
                } catch (ignored: InterruptedException) {
                }

            }
            var inputStream: InputStream? = null
            try {
                val snapshot = diskLruCache.get(newKey)
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0)
                    // Decodes only through a file descriptor, so another stream type yields null
                    // and falls through to the memory map.
                    if (inputStream is FileInputStream) {
                        bitmap = BitmapFactory.decodeFileDescriptor(inputStream.fd)
                    }
                }
            } catch (ignored: Exception) {
            } finally {
                try {
                    inputStream?.close()
                } catch (ignored: Exception) {
                }

            }
            // The memory map is consulted only when the disk gave no bitmap.
            if (bitmap == null) {
                val arr = memoryCache[newKey]
                if (arr != null) {
                    bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.size)
                }
            }
        }
        return bitmap
    }

    fun getThumbnail(key: String) = get(key + "thumb")

    fun init() {
        // Returns at once; callers of get block until the open completes.
        GlobalScope.launch(Dispatchers.IO) {
            openDiskCache()
        }
    }
}
