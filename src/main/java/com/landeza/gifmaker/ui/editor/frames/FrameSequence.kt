/*
 * Keeps every frame key in order, plus a contiguous visible window over them, and derives playback
 * timing from fps. allFrames holds every frame and mFrames copies the slice from windowStart to
 * windowEnd inclusive. Adding, inserting, moving, removing and reversing edit both lists and
 * recompute the bounds so they stay aligned. Every method locks on the instance through
 * @Synchronized.
 */
package com.landeza.gifmaker.ui.editor.frames

import java.util.Collections

class FrameSequence {
    private val lock = Any()
    /**
     * Copy of allFrames from windowStart to windowEnd inclusive, so each edit resets windowEnd to
     * windowStart + mFrames.size - 1.
     */
    private val mFrames = ArrayList<BitmapKey>()
    private val allFrames = ArrayList<BitmapKey>()
    var windowStart = 0
        private set
    var windowEnd = 0
        private set
    var width = 0
    var height = 0
    var outputWidth = 0
    var outputHeight = 0
    var defaultFps = -1
        private set
    var pingPong = false
        @Synchronized set

    @get:Synchronized
    var fps = -1
        @Synchronized
        set(fps) {
            // A zero rate becomes 1 so the 1000 / fps divisions below cannot divide by zero, and
            // the first value set while defaultFps is -1 becomes the default.
            field = if (fps == 0) 1 else fps
            if (this.defaultFps == -1) {
                this.defaultFps = field
            }
        }
    private var reversed = false

    constructor()
    init {
        defaultFps = fps
    }

    @Synchronized
    fun setWindow(windowStart: Int, windowEnd: Int) {
        var windowStart = windowStart
        var windowEnd = windowEnd
        // Bounds are clamped: with 10 frames, setWindow(-2, 15) becomes 0..9, and mFrames is
        // rebuilt only when a bound changes.
        if (windowStart < 0) windowStart = 0
        if (windowEnd > allFrames.size - 1) windowEnd = allFrames.size - 1
        if (this.windowStart != windowStart || this.windowEnd != windowEnd) {
            this.windowStart = windowStart
            this.windowEnd = windowEnd
            mFrames.clear()
            mFrames.addAll(allFrames.subList(this.windowStart, this.windowEnd + 1))
        }
    }

    @Synchronized
    fun addFrame(f: BitmapKey) {
        // Inserts right after the window's last frame: window 2..4 puts the frame at allFrames
        // index 5 and moves windowEnd to 5.
        allFrames.add(windowStart + mFrames.size, f)
        mFrames.add(f)
        windowEnd = windowStart + mFrames.size - 1
    }

    @Synchronized
    fun insertFrame(f: BitmapKey, position: Int) {
        // position is relative to the window.
        allFrames.add(windowStart + position, f)
        mFrames.add(position, f)
        windowEnd = windowStart + mFrames.size - 1
    }

    @Synchronized
    fun clear() {
        reversed = false
        pingPong = reversed
        mFrames.clear()
        allFrames.clear()
        windowEnd = 0
        windowStart = windowEnd
        // Resetting both to -1 lets the next fps value become the default again.
        fps = -1
        defaultFps = fps
    }

    @Synchronized
    fun getFrameCount(): Int {
        return allFrames.size
    }

    @get:Synchronized
    val duration: Int
        get() {
            // Counts the gaps between visible frames, doubled for pingPong: 11 frames at 10 fps
            // give 1000 ms, or 2000 ms with pingPong.
            var duration = mFrames.size - 1
            if (pingPong) {
                duration = duration * 2
            }
            duration = duration * 1000 / fps
            return duration
        }

    @get:Synchronized
    val frameDurationMs: Int
        get() {
            val duration = 1000 / fps
            // Above 1000 fps integer division gives 0, so the result is kept at no less than 1 ms.
            return if (duration == 0) 1 else duration
        }

    @Synchronized
    fun getVisibleFrame(pos: Int): BitmapKey {
        return mFrames[pos]
    }

    @Synchronized
    fun getFrame(pos: Int): BitmapKey {
        return allFrames[pos]
    }

    /**
     * position in ms
     */
    @Synchronized
    fun getFrameIndexAt(position: Int): Int {
        var index = position / frameDurationMs
        if (pingPong && index >= visibleCount) {
            // Mirrors indices past the last visible frame: with 5 frames, index 5 maps to 4 and 6
            // maps to 3, so the end frame shows twice.
            index = visibleCount * 2 - index - 1
        }
        return index
    }

    @get:Synchronized
    val visibleCount: Int
        get() = mFrames.size

    @get:Synchronized
    val visibleFrames: List<BitmapKey>
        get() {
            synchronized(lock) { return mFrames }
        }

    @Synchronized
    fun moveFrame(from: Int, to: Int) {
        // Adjacent swaps shift the frames between by one, keeping their order, in mFrames and in
        // allFrames inside the window.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(mFrames, i, i + 1)
                Collections.swap(allFrames, windowStart + i, windowStart + i + 1)
            }
        } else if (from > to) {
            for (i in from downTo to + 1) {
                Collections.swap(mFrames, i, i - 1)
                Collections.swap(allFrames, windowStart + i, windowStart + i - 1)
            }
        }
    }

    @Synchronized
    fun removeFrame(frame: BitmapKey?): Boolean {
        // Only frames inside the window are removed, and allFrames.remove drops the first equal
        // entry.
        if (mFrames.contains(frame)) {
            mFrames.remove(frame)
            allFrames.remove(frame)
            windowEnd = windowStart + mFrames.size - 1
            return true
        }
        return false
    }

    @Synchronized
    fun setReversed(reversed: Boolean) {
        if (this.reversed != reversed) {
            mFrames.reverse()
            allFrames.reverse()
            this.reversed = reversed
            val oldS = windowStart
            // Mirrors the window bounds: with 10 frames, window 2..4 becomes 5..7, and reversing
            // mFrames keeps it equal to that slice.
            windowStart = allFrames.size - 1 - windowEnd
            windowEnd = allFrames.size - 1 - oldS
        }
    }
}
