/*
 * Compresses a GIF by calling the bundled gifsicle native library with command-line style
 * arguments. It creates an output file, maps quality to a lossy level, and closes both targets
 * after the call. If the status is non-zero, the output is deleted.
 */
package com.landeza.gifmaker.gifcodec.port

import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmaker.util2.MediaStoreHelper

object GifSicle {

    init {
        System.loadLibrary("gifsicle")
    }

    external
    private fun nativeCompress(args: Array<String>): Int

    /**
     * Returns null, with the unfinished output deleted, when gifsicle ends with a non-zero status.
     */
    fun compressGIF(input: OutputTarget, quality: Int): OutputTarget? {
        val output = AppUtils.createOutputFile("gif")

        // Higher quality gives a lower lossy level: 100 gives 30, 50 gives (50 × 1.7) + 30 = 115,
        // and 0 gives 200.
        val lossyValue = ((100 - quality) * 1.7f + 30).toInt()
        val array = arrayOf(
            "gifsicle", "--lossy=$lossyValue",
            "-o", "" + output.openFd(false), "" + input.openFd(true)
        )
        // Runs synchronously, and both targets stay open until it returns.
        val status = nativeCompress(array)

        output.close()
        input.close()
        if (status != 0) {
            output.uri?.let { MediaStoreHelper.instance.deleteMedia(MvpApp.app, it) }
            return null
        }
        return output
    }
}
