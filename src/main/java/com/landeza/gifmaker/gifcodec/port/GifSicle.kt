package com.landeza.gifmaker.gifcodec.port

import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.util2.AppUtils

object GifSicle {

    /**
     * Runs once, on first use of GifSicle.
     */
    init {
        System.loadLibrary("gifsicle")
    }

    external
    private fun nativeCompress(args: Array<String>): Int

    fun compressGIF(input: OutputTarget, quality: Int): OutputTarget {
        val output = AppUtils.createOutputFile("gif")

        // Maps quality 100 to 30 and 0 to 200; quality 50 gives 115.
        val lossyValue = ((100 - quality) * 1.7f + 30).toInt()
        // Files are passed as descriptor numbers, with "gifsicle" as the first argument.
        val array = arrayOf(
            "gifsicle", "--lossy=$lossyValue",
            "-o", "" + output.openFd(false), "" + input.openFd(true)
        )
        nativeCompress(array)

        output.close()
        input.close()
        return output
    }
}
