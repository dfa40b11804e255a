/*
 * Shows the editor preview: it plays the frames from EditorSession through a GL renderer with a
 * seek bar, and applies each edit state from the view model to the renderer, the overlay views and
 * the sticker view. Playback runs through a GifHandler on its own HandlerThread, using message 100
 * to tick, 101 to pause and 102 to seek. It shares currentTime, currentFrame, isPlaying and
 * lastTick with movieControl, which picks and renders frames, and with progressListener, which
 * updates the controls. Tool stages are opened by onStageChanged and closed by commitStage or
 * discardStage, and prepareExport fills ExportBuffer. observe must run before any playback call,
 * because it creates handler, movie and renderer.
 */
package com.landeza.gifmaker.ui.editor.view.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.landeza.gifmaker.MvpApp
import com.landeza.gifmaker.util.Logger
import com.landeza.gifmaker.binding.FragmentPreviewBinding
import com.landeza.gifmaker.catalog.EditorToolFactory
import com.landeza.gifmaker.overlay.sticker.DrawingSticker
import com.landeza.gifmaker.overlay.sticker.EmojiSticker
import com.landeza.gifmaker.overlay.sticker.FrameOverlaySticker
import com.landeza.gifmaker.overlay.sticker.Sticker
import com.landeza.gifmaker.overlay.sticker.StickerListener
import com.landeza.gifmaker.overlay.sticker.GifSticker
import com.landeza.gifmaker.overlay.sticker.TextSticker
import com.landeza.gifmaker.render.GifRenderer
import com.landeza.gifmaker.ui.editor.EditorEvent
import com.landeza.gifmaker.ui.editor.EditorSession
import com.landeza.gifmaker.ui.editor.draw.DrawSetting
import com.landeza.gifmaker.ui.editor.frames.FrameSequence
import com.landeza.gifmaker.ui.editor.renderer.EditorSurfaceController
import com.landeza.gifmaker.ui.editor.renderer.ExportBuffer
import com.landeza.gifmaker.ui.editor.stickers.AngleState
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState
import com.landeza.gifmaker.ui.editor.stickers.FpsState
import com.landeza.gifmaker.ui.editor.stickers.CropState
import com.landeza.gifmaker.ui.editor.stickers.EditState
import com.landeza.gifmaker.ui.editor.stickers.EmptyState
import com.landeza.gifmaker.ui.editor.stickers.EmojiStickerListState
import com.landeza.gifmaker.ui.editor.stickers.FilterState
import com.landeza.gifmaker.ui.editor.stickers.BoomerangState
import com.landeza.gifmaker.ui.editor.stickers.ReverseState
import com.landeza.gifmaker.ui.editor.stickers.FrameOverlayState
import com.landeza.gifmaker.ui.editor.stickers.TextStickerListState
import com.landeza.gifmaker.ui.editor.stickers.StickerHolder
import com.landeza.gifmaker.ui.editor.stickers.DrawingStickerListState
import com.landeza.gifmaker.ui.editor.stickers.TextState
import com.landeza.gifmaker.ui.editor.stickers.GifStickerListState
import com.landeza.gifmaker.ui.editor.stickers.TrimState
import com.landeza.gifmaker.ui.editor.view.EditorChildFragment
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R
import com.landeza.gifmedia.MediaPlayback
import com.landeza.gifmedia.PlayerControl

/**
 * Also acts as the seek bar listener, so dragging the bar feeds straight into the same seek path
 * that playback uses.
 */
class EditorFragment : EditorChildFragment(), SeekBar.OnSeekBarChangeListener {

    /**
     * Selects which of the gif view, frame view, controller bar and crop view are visible; see
     * setStageVisibility for each mapping.
     */
    enum class EditStage {
        PREVIEW, CROP, FRAME, STICKER
    }

    private lateinit var binding: FragmentPreviewBinding
    private lateinit var movie: FrameSequence
    /**
     * Nullable and checked before every use, so edits that arrive before observe creates it are
     * ignored.
     */
    private var renderer: GifRenderer? = null

    /**
     * Set by progressListener and movieControl; the play tick reads it afterwards to decide
     * whether to schedule another tick.
     */
    private var isPlaying = false
    var isLooping = false
        private set
    /**
     * Playback position in milliseconds. Ticks, the seek bar and seek messages write it, and the
     * labels and seek bar are derived from it.
     */
    private var currentTime = 0
    /**
     * Frame index last sent to the renderer and sticker view; movieControl.start compares against
     * it to skip redrawing an unchanged frame.
     */
    private var currentFrame = 0
    private lateinit var handler: Handler
    private val renderThread = HandlerThread("RenderThread")
    /**
     * Wall-clock time of the previous play tick; the next tick adds the gap since then to
     * currentTime.
     */
    private var lastTick: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The render thread is started and the handler built from its looper before sendSeekMessage(0)
     * and the observers below, since those may post messages immediately.
     */
    override fun observe() {
        super.observe()
        renderThread.start()
        handler = GifHandler(renderThread.looper)
        isPlaying = false
        movie = EditorSession.getFrames()
        renderer = EditorSurfaceController(MvpApp.getApp(), binding.gifView.glSurfaceView)
        binding.gifView.setRatio(movie.width, movie.height)
        binding.controllerBinding.seekBar.progress = 0
        // A max of 1000 makes progress a per-mille share of the duration; for example, progress
        // 250 of a 4000 ms clip maps to 1000 ms.
        binding.controllerBinding.seekBar.max = 1000
        binding.controllerBinding.seekBar.setOnSeekBarChangeListener(this)
        binding.gifView.stickerView.setStickerListener(stickerListener)
        updateTimeLabels()
        sendSeekMessage(0)
        setStageVisibility(EditStage.PREVIEW)
        binding.cropImageView.isMultiTouchEnabled = false
        binding.controllerBinding.playButton.setOnClickListener { this.togglePlayback() }
        binding.controllerBinding.repeatButton.setOnClickListener { this.toggleLooping() }
        editorVM.memeTextFocus.observe(viewLifecycleOwner, Observer { this.focusMemeText(it) })
        editorVM.stickerMode.observe(viewLifecycleOwner, Observer { this.setStickerMode(it) })
        editorVM.drawSetting.observe(viewLifecycleOwner, Observer { this.applyDrawSetting(it) })
        editorVM.eraseSize.observe(viewLifecycleOwner, Observer { this.setEraseSize(it) })
        editorVM.editEvent.observe(viewLifecycleOwner, Observer { this.onEditorEvent(it) })
        editorVM.seekFrame.observe(viewLifecycleOwner, Observer { this.seekToFrame(it) })
        observeEditorState()
    }

    /**
     * Registers one observer per tool id from EditorToolFactory, and every id routes into
     * applyEditState, which dispatches on the state's runtime type.
     */
    private fun observeEditorState() {
        editorVM.page.observe(viewLifecycleOwner, Observer { this.onStageChanged(it) })
        for (id in EditorToolFactory.instance.allToolIds) {
            editorVM.getEditDataLive(id).observe(viewLifecycleOwner, Observer { this.applyEditState(it) })
        }
    }

    /**
     * The crop view is hidden on every stage change. Stages 12 and 17 leave the other views'
     * visibility unchanged, so they only add the drawing or erase layer.
     */
    private fun onStageChanged(stage: Int) {
        binding.cropImageView.visibility = View.GONE
        when (stage) {
            5 -> showCropStage()
            // The drawing view reports whether undo and redo are possible, and the view model
            // receives those flags.
            12 -> binding.gifView.getOrCreateDrawingView()
                .setDrawListener { canUndo, canRedo -> editorVM.setDrawUndoRedo(canUndo, canRedo) }
            17 -> {
                binding.gifView.setEraseEnabled(true)
                binding.gifView.eraseView.setDrawListener { canUndo, canRedo ->
                    editorVM.setEraseUndoRedo(
                        canUndo,
                        canRedo
                    )
                }
            }
            14 -> setStageVisibility(EditStage.FRAME)
            else -> setStageVisibility(EditStage.PREVIEW)
        }
    }

    /**
     * In erase mode only the erase size applies; color is updated only in draw mode.
     */
    private fun applyDrawSetting(setting: DrawSetting) {
        val drawingView = binding.gifView.getOrCreateDrawingView()
        if (setting.isErase) {
            drawingView.enableErase()
            drawingView.setSize(setting.eraseSize)
        } else {
            drawingView.disableErase()
            drawingView.setSize(setting.drawSize)
            drawingView.setColor(setting.color)
        }
    }

    private fun setStickerMode(mode: Int) {
        binding.gifView.stickerView.setStickerMode(mode)
    }

    /**
     * Index 1 targets the top text and index 2 the bottom text; any other value does nothing.
     */
    private fun focusMemeText(index: Int) {
        when (index) {
            1 -> focusEditText(binding.memeLayoutBinding.topText, topTextWatcher)
            2 -> focusEditText(binding.memeLayoutBinding.bottomText, bottomTextWatcher)
        }
    }

    /**
     * Renders the meme container exactly as laid out. The container must already have a non-zero
     * width and height, because Bitmap.createBitmap rejects zero dimensions.
     */
    private fun captureMemeBitmap(): Bitmap {
        val width = binding.memeLayoutBinding.container.width
        val height = binding.memeLayoutBinding.container.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        binding.memeLayoutBinding.container.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Each keystroke in the top field writes its text into the text state (id 3) via copy() and
     * updateEditData. applyTextState then sees equal text and skips setText, which ends the round
     * trip.
     */
    private val topTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            val state = editorVM.getEditData(3).copy() as TextState
            state.text = s.toString()
            editorVM.updateEditData(state)
        }
    }

    /**
     * Same as the top watcher, but the bottom field is stored in the state's label.
     */
    private val bottomTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            val state = editorVM.getEditData(3).copy() as TextState
            state.label = s.toString()
            editorVM.updateEditData(state)
        }
    }

    /**
     * Calls handleMessage directly, so the first tick runs on the calling thread; later ticks are
     * posted to RenderThread by playRunnable.
     */
    fun sendPlayMessage() {
        if (!isPlaying) {
            handler.handleMessage(handler.obtainMessage(100))
        }
    }

    fun sendPauseMessage() {
        if (isPlaying) {
            // Queued on RenderThread, so it runs between ticks and removes the tick posted last.
            handler.sendMessage(handler.obtainMessage(101))
        }
    }

    /**
     * arg1 carries the target time in ms; the message is handled synchronously on the calling
     * thread rather than queued.
     */
    fun sendSeekMessage(time: Int) {
        val msg = handler.obtainMessage(102, time, 0)
        handler.handleMessage(msg)
    }

    /**
     * lastTick is reset before playing so the time spent paused is not added to currentTime on the
     * first tick.
     */
    private fun togglePlayback() {
        if (!isPlaying) {
            lastTick = System.currentTimeMillis()
            sendPlayMessage()
        } else {
            sendPauseMessage()
        }
    }

    /**
     * Converts a frame index to a time; for example, frame 3 at 100 ms per frame seeks to 300 ms.
     */
    private fun seekToFrame(frameIndex: Int) {
        sendSeekMessage(frameIndex * movie.frameDurationMs)
    }

    private fun applyColorAdjust(state: ColorAdjustState) {
        if (renderer != null) {
            renderer!!.setColorAdjust(state)
        }
    }

    /**
     * Switching ping-pong changes how times map to frames, so the seek bar and labels are
     * refreshed from currentTime.
     */
    private fun applyBoomerang(state: BoomerangState) {
        movie.pingPong = state.isFlipped
        updateProgressUi()
    }

    /**
     * Flips go both to the crop view and to the renderer so the crop preview and the rendered
     * output mirror the same way. A cropId outside 0..4 leaves the current aspect ratio as it is.
     */
    private fun applyCrop(state: CropState) {
        binding.cropImageView.setFlippedHorizontally(state.isFlippedHorizontally)
        binding.cropImageView.setFlippedVertically(state.isFlippedVertically)
        renderer?.setMirror(state.isFlippedHorizontally, state.isFlippedVertically)
        when (state.cropId) {
            0 -> binding.cropImageView.setAspectRatio(1, 1)
            1 -> binding.cropImageView.setAspectRatio(3, 4)
            2 -> binding.cropImageView.clearAspectRatio()
            3 -> binding.cropImageView.setAspectRatio(3, 2)
            4 -> binding.cropImageView.setAspectRatio(16, 9)
        }
        // The crop rect is set after the bitmap, so it applies to the image just loaded;
        // updateCanvasLayout then reads the rect back.
        binding.cropImageView.setImageBitmap(movie.getVisibleFrame(0).previewBitmap)
        binding.cropImageView.setCropRect(state.cropRect)
        updateCanvasLayout()
    }

    private fun onUndoDraw() {
        binding.gifView.drawingView?.undo()
    }

    private fun onRedoDraw() {
        binding.gifView.drawingView?.redo()
    }

    /**
     * Dispatches on the concrete state class in the order listed; a state matching none of these
     * branches is ignored. Each sticker list state passes the sticker class that its list should
     * show.
     */
    private fun applyEditState(state: EditState) {
        if (state is FilterState) {
            applyFilter(state)
        } else if (state is ColorAdjustState) {
            applyColorAdjust(state)
        } else if (state is AngleState) {
            applyAngle(state)
        } else if (state is ReverseState) {
            applyReverse(state)
        } else if (state is BoomerangState) {
            applyBoomerang(state)
        } else if (state is FrameOverlayState) {
            applyFrameOverlay(state.getFrameRes())
        } else if (state is CropState) {
            applyCrop(state)
        } else if (state is TextState) {
            applyTextState(state)
        } else if (state is EmojiStickerListState) {
            showStickerHolder(state, EmojiSticker::class.java)
        } else if (state is DrawingStickerListState) {
            showStickerHolder(state, DrawingSticker::class.java)
        } else if (state is GifStickerListState) {
            showStickerHolder(state, GifSticker::class.java)
        } else if (state is TextStickerListState) {
            showStickerHolder(state, TextSticker::class.java)
        } else if (state is FpsState) {
            applyFps(state)
        } else if (state is TrimState) {
            applyTrim(state)
        } else if (state is EmptyState) {
            applyEmptyState(state)
        }
    }

    private fun onUndoErase() {
        binding.gifView.eraseView.undo()
    }

    private fun onRedoErase() {
        binding.gifView.eraseView.redo()
    }

    /**
     * Only the four draw and erase undo/redo events are handled here; other events are ignored.
     */
    private fun onEditorEvent(event: EditorEvent) {
        when (event) {
            EditorEvent.EVENT_REDO_ERASE -> onRedoErase()
            EditorEvent.EVENT_UNDO_ERASE -> onUndoErase()
            EditorEvent.EVENT_UNDO_DRAW -> onUndoDraw()
            EditorEvent.EVENT_REDO_DRAW -> onRedoDraw()
            else -> {}
        }
    }

    /**
     * The watcher is detached first so that neither setText call below writes back into the view
     * model. An empty field briefly gets a single space while it takes focus and the keyboard is
     * requested, then the original text is restored and the watcher reattached.
     */
    private fun focusEditText(editText: EditText, watcher: SimpleTextWatcher) {
        editText.removeTextChangedListener(watcher)
        val text = editText.text.toString()
        if (text == "") {
            editText.setText(" ")
        }
        editText.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.setText(text)
        editText.addTextChangedListener(watcher)
    }

    private fun applyFilter(state: FilterState) {
        if (renderer != null) {
            renderer!!.setFilterType(state.getFilterId())
        }
    }

    /**
     * frame_none clears the image by showing a transparent color. Any other frame first sizes the
     * frame view to the sticker view's layout params so the overlay covers the same area.
     */
    private fun applyFrameOverlay(resId: Int) {
        if (resId == R.drawable.frame_none) {
            setStageVisibility(EditStage.PREVIEW)
            binding.frameView.setImageResource(R.color.transparent)
            return
        }
        val params: ViewGroup.LayoutParams = binding.gifView.stickerView.getLayoutParams()
        val frameParams: ViewGroup.LayoutParams = binding.frameView.getLayoutParams()
        frameParams.width = params.width
        frameParams.height = params.height
        binding.frameView.setVisibility(View.VISIBLE)
        binding.frameView.setLayoutParams(frameParams)
        binding.frameView.setImageResource(resId)
        setStageVisibility(EditStage.PREVIEW)
    }

    /**
     * A null stage changes nothing. CROP is the only stage that shows the crop view, and STICKER
     * hides both the frame overlay and the playback controls.
     */
    private fun setStageVisibility(stage: EditStage?) {
        when (stage) {
            EditStage.FRAME -> {
                binding.gifView.setVisibility(View.VISIBLE)
                binding.frameView.setVisibility(View.VISIBLE)
                binding.controllerBinding.container.setVisibility(View.VISIBLE)
                binding.cropImageView.setVisibility(View.GONE)
            }
            EditStage.PREVIEW -> {
                binding.gifView.setVisibility(View.VISIBLE)
                binding.controllerBinding.container.setVisibility(View.VISIBLE)
                binding.cropImageView.setVisibility(View.GONE)
                binding.frameView.setVisibility(View.VISIBLE)
            }
            EditStage.CROP -> {
                binding.gifView.setVisibility(View.GONE)
                binding.controllerBinding.container.setVisibility(View.GONE)
                binding.cropImageView.setVisibility(View.VISIBLE)
                binding.frameView.setVisibility(View.GONE)
            }
            EditStage.STICKER -> {
                binding.gifView.setVisibility(View.VISIBLE)
                binding.frameView.setVisibility(View.GONE)
                binding.controllerBinding.container.setVisibility(View.GONE)
                binding.cropImageView.setVisibility(View.GONE)
            }
            else -> {}
        }
    }

    /**
     * After a reset, the sticker layers are reloaded with the current frame count and the controls
     * are refreshed.
     */
    private fun applyEmptyState(state: EmptyState) {
        refreshStickerLayers()
        updateProgressUi()
    }

    /**
     * setText is only called when the text differs. Setting equal text would fire the watcher and
     * push the same state back, and would also reset the cursor while typing.
     */
    private fun applyTextState(state: TextState) {
        if (binding.memeLayoutBinding.topText.text.toString() != state.text) {
            binding.memeLayoutBinding.topText.setText(state.text)
        }
        if (binding.memeLayoutBinding.bottomText.text.toString() != state.label) {
            binding.memeLayoutBinding.bottomText.setText(state.label)
        }
        binding.memeLayoutBinding.topText.setTextSize(state.topTextSize.toFloat())
        binding.memeLayoutBinding.bottomText.setTextSize(state.bottomTextSize.toFloat())
    }

    /**
     * The repeat button tint shows the current mode: accent color when looping is on, white when
     * it is off.
     */
    private fun toggleLooping() {
        isLooping = !isLooping
        if (isLooping) {
            binding.controllerBinding.repeatButton.setColorFilter(AppUtils.getColorCompat(R.color.colorAccent))
            Toast.makeText(context, R.string.app_editor_repeat_on, Toast.LENGTH_SHORT).show()
        } else {
            binding.controllerBinding.repeatButton.setColorFilter(Color.WHITE)
            Toast.makeText(context, R.string.app_editor_repeat_off, Toast.LENGTH_SHORT).show()
        }
    }

    private fun applyReverse(state: ReverseState) {
        movie.setReversed(state.isFlipped)
        updateProgressUi()
    }

    /**
     * Rotation is applied to the renderer and to the gif view. The frame and meme layers are then
     * resized from the sticker view's params so they keep matching it.
     */
    private fun applyAngle(state: AngleState) {
        if (renderer != null) {
            renderer!!.setAngle(state.angle)
        }
        binding.gifView.setRotation(state.angle)
        syncStickerSize()
        syncMemeLayoutSize()
    }

    /**
     * progressListener.stop does not stop playback; it only recomputes the seek bar and time
     * labels from currentTime and the current duration.
     */
    private fun updateProgressUi() {
        progressListener.stop()
    }

    private fun applyFps(state: FpsState) {
        EditorSession.getFrames().fps = state.fps
        updateProgressUi()
    }

    /**
     * Finishes a stage opened by onStageChanged. Stage 5 stores the crop rect, 12 turns any
     * drawing into a sticker and removes the drawing view, and 17 turns erase mode off.
     */
    fun commitStage(stage: Int) {
        when (stage) {
            5 -> saveCropRect()
            12 -> {
                val drawingView = binding.gifView.drawingView
                // Nothing is stored when the canvas is empty, but the drawing view is still
                // detached and removed below.
                if (drawingView.hasDrawing()) {
                    val sticker = DrawingSticker(requireContext())
                    sticker.setBitmap(drawingView.bitmap)
                    sticker.setZIndex(0)
                    // Passes the index of the last visible frame, so the value depends on the
                    // current trim window.
                    sticker.setFrame(EditorSession.getFrames().visibleCount - 1)
                    val holder = editorVM.getEditData(10).copy() as DrawingStickerListState
                    holder.addSticker(sticker)
                    // Marks the new sticker as secondary as well; showStickerHolder later removes
                    // that instance from the sticker view and clears the field.
                    holder.secondarySticker = sticker
                    editorVM.updateEditData(holder)
                }
                binding.gifView.drawingView?.setDrawListener(null)
                binding.gifView.removeDrawingView()
            }
            17 -> {
                binding.gifView.setEraseEnabled(false)
                binding.gifView.eraseView.setDrawListener(null)
            }
        }
    }

    private fun saveCropRect() {
        val state = editorVM.getEditData(1).copy() as CropState
        // The null arrays mean scale and translate are not needed here; only the rect is read.
        val cropRect: Rect = binding.cropImageView.getCropRect(null as FloatArray?, null as FloatArray?)
        // The holder gets its own Rect, so later changes to the crop view's rect do not reach the
        // stored state.
        state.cropRect = Rect(cropRect)
        editorVM.updateEditData(state)
    }

    /**
     * Must run before export reads ExportBuffer. The buffer is cleared first, so calling this
     * twice does not duplicate stickers.
     */
    fun prepareExport() {
        val buffer = ExportBuffer.getInstance()
        buffer.clear()
        // Selection is cleared before the stickers are collected, so no selection state is carried
        // into the export list.
        binding.gifView.stickerView.clearSelection()
        val stickers = binding.gifView.stickerView.getAllStickers()
        buffer.addStickers(stickers)
        val frameOverlayState = editorVM.getEditData(17).copy() as FrameOverlayState
        // Only a chosen frame (id not 0) is exported as an overlay. The meme bitmap is
        // only exported when at least one of its two texts is non-empty.
        if (frameOverlayState.getFrameId() != 0) {
            // Both overlay stickers use the same bounds arrays. They are added after the user
            // stickers, so they follow them in the buffer order.
            val sticker = FrameOverlaySticker(MvpApp.getApp())
            sticker.setResourceId(frameOverlayState.getFrameRes())
            sticker.setBounds(floatArrayOf(-1.0f, -1.0f), floatArrayOf(2.0f, 2.0f))
            buffer.addSticker(sticker as Sticker)
        }
        val textState = editorVM.getEditData(3).copy() as TextState
        if (textState.text != "" || textState.label != "") {
            val sticker = FrameOverlaySticker(MvpApp.getApp())
            sticker.setContentBitmap(captureMemeBitmap())
            sticker.setBounds(floatArrayOf(-1.0f, -1.0f), floatArrayOf(2.0f, 2.0f))
            buffer.addSticker(sticker as Sticker)
        }
        // Erase strokes and their paints are exported together with the gif view size they were
        // drawn at, so they can be matched to the output frame.
        buffer.paths = binding.gifView.erasePaths
        buffer.paints = binding.gifView.erasePaints
        buffer.width = binding.gifView.gifViewWith
        buffer.height = binding.gifView.gifViewHeight
    }

    /**
     * Cancels a stage. Stage 5 clears the crop rect and restores the output size to the source
     * size, and 12 and 17 undo the listeners and views set up by onStageChanged without saving
     * anything.
     */
    fun discardStage(stage: Int) {
        when (stage) {
            5 -> {
                val state = editorVM.getEditData(1).copy() as CropState
                state.cropRect = null
                movie.outputWidth = movie.width
                movie.outputHeight = movie.height
                editorVM.updateEditData(state)
            }
            12 -> {
                binding.gifView.drawingView?.setDrawListener(null)
                binding.gifView.removeDrawingView()
            }
            17 -> {
                binding.gifView.setEraseEnabled(false)
                binding.gifView.eraseView.setDrawListener(null)
            }
        }
    }

    fun undo() {
        editorVM.undo()
    }

    fun redo() {
        editorVM.redo()
    }

    /**
     * Runs on the UI thread because it can be reached from code that is not on the main thread.
     */
    private fun updateTimeLabels() {
        requireActivity().runOnUiThread {
            binding.controllerBinding.playedTimeText.text = AppUtils.formatTime(currentTime)
            binding.controllerBinding.remainTimeText.text = AppUtils.formatTime(movie.duration)
        }
    }

    /**
     * A sticker becomes primary only if its exact class equals cls (subclasses do not match);
     * otherwise the primary is cleared. The state is written only when the primary instance
     * actually changes, which avoids redundant updates.
     */
    private fun applyStickerOfType(type: Int, sticker: Sticker?, cls: Class<*>) {
        val holder = editorVM.getEditData(type).copy() as StickerHolder<Sticker>
        val newPrimary = if (sticker != null && sticker.javaClass == cls) sticker else null
        if (holder.getPrimarySticker() !== newPrimary) {
            holder.setPrimarySticker(newPrimary)
            editorVM.updateEditData(holder)
        }
    }

    /**
     * The list is copied into a new ArrayList before it is handed to the sticker view. Editing is
     * enabled only while the holder has a primary sticker.
     */
    private fun <T : StickerHolder<*>> showStickerHolder(holder: T, cls: Class<*>) {
        val stickers = ArrayList<Sticker?>()
        stickers.addAll(holder.stickers)
        val secondary = holder.secondarySticker
        if (secondary != null) {
            // Logs the current call stack at debug level each time a secondary sticker is dropped.
            Logger.logDebug(Log.getStackTraceString(Throwable()))
            binding.gifView.stickerView.removeSticker(secondary)
            holder.secondarySticker = null
        }
        binding.gifView.stickerView.setStickers(stickers, cls)
        binding.gifView.stickerView.setEditable(holder.getPrimarySticker() != null)
    }

    /**
     * Resizes the gif view first, then copies its sticker view size to the meme container and the
     * frame view. Any exception from these steps is caught and dropped.
     */
    fun refreshGifLayout() {
        try {
            binding.gifView.refreshSize()
            syncMemeLayoutSize()
            syncStickerSize()
        } catch (e: Exception) {
        }
    }

    private fun syncStickerSize() {
        val stickerParams: ViewGroup.LayoutParams = binding.gifView.stickerView.getLayoutParams()
        val frameParams: ViewGroup.LayoutParams = binding.frameView.getLayoutParams()
        frameParams.width = stickerParams.width
        frameParams.height = stickerParams.height
        binding.frameView.setLayoutParams(frameParams)
    }

    private fun syncMemeLayoutSize() {
        val stickerParams: ViewGroup.LayoutParams = binding.gifView.stickerView.getLayoutParams()
        val containerParams: ViewGroup.LayoutParams = binding.memeLayoutBinding.container.getLayoutParams()
        containerParams.width = stickerParams.width
        containerParams.height = stickerParams.height
        binding.memeLayoutBinding.container.setLayoutParams(containerParams)
    }

    /**
     * Narrowing the window changes visibleCount, so the sticker layers are told the new frame
     * count and the controls are refreshed.
     */
    private fun applyTrim(state: TrimState) {
        EditorSession.getFrames().setWindow(state.startFrame, state.endFrame)
        refreshStickerLayers()
        updateProgressUi()
    }

    /**
     * Passes the stored holders back through updateEditData with false, after the sticker view
     * knows the new frame count. By the mapping in onStickerRemoved, these ids are the drawing,
     * text, gif and emoji holders.
     */
    private fun refreshStickerLayers() {
        binding.gifView.stickerView.setFrameCount(EditorSession.getFrames().visibleCount)
        val editDataList = listOf(10, 9, 18, 8)
        for (type in editDataList) {
            val editState = editorVM.getEditData(type)
            editorVM.updateEditData(editState, false)
        }
    }

    /**
     * The output size becomes the crop rect size, and the gif view ratio is set to match; for
     * example, a 300x200 crop gives a 3:2 view.
     */
    private fun updateCanvasLayout() {
        val scale = FloatArray(2)
        val translate = FloatArray(2)
        // getCropRect fills the two-element scale and translate arrays that are then passed to
        // the renderer.
        val cropRect: Rect = binding.cropImageView.getCropRect(scale, translate)
        movie.outputWidth = cropRect.width()
        movie.outputHeight = cropRect.height()
        renderer?.setCrop(scale, translate)
        binding.gifView.setRatio(cropRect.width(), cropRect.height())
    }

    /**
     * Playback is paused whenever the fragment resumes, so it never restarts on its own.
     */
    override fun onResume() {
        super.onResume()
        sendPauseMessage()
    }

    /**
     * Loads the first frame and the saved crop rect into the crop view while hiding the gif view
     * and controls.
     */
    private fun showCropStage() {
        setStageVisibility(EditStage.CROP)
        val cropState = editorVM.getEditData(1).copy() as CropState
        binding.cropImageView.setImageBitmap(movie.getFrame(0).previewBitmap)
        binding.cropImageView.setCropRect(cropState.cropRect)
    }

    private fun setEraseSize(size: Int) {
        binding.gifView.eraseView.setSize(size)
    }

    /**
     * Shuts down the renderer and the render thread, and empties the shared export buffer so
     * stickers from this view are not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        renderer?.onDestroy()
        renderThread.quit()
        ExportBuffer.getInstance().clear()
    }

    /**
     * Maps currentTime to a frame and pushes it to the renderer and the sticker view. start runs
     * on every play tick, and seekTo runs on every seek.
     */
    private val movieControl: MediaPlayback = object : MediaPlayback {
        override fun start() {
            isPlaying = true
            // At or past the end, the clock goes back to 0. Without looping, pause clears
            // isPlaying, so the tick in GifHandler schedules no further tick and playback stops at
            // the start; with looping it continues from 0.
            if (currentTime >= movie.duration) {
                currentTime = 0
                if (!isLooping) {
                    progressListener.pause()
                    progressListener.stop()
                }
            }
            var frameIndex = movie.getFrameIndexAt(currentTime)
            // An out-of-range index, for example from a trim window that shrank during playback,
            // resets to frame 0 with the same looping rule as above.
            if (frameIndex >= movie.visibleCount || frameIndex < 0) {
                currentTime = 0
                frameIndex = 0
                if (!isLooping) {
                    progressListener.pause()
                    progressListener.stop()
                }
            }
            // Redraws only when the frame actually changes; at 10 ms ticks most ticks fall within
            // the same frame.
            if (frameIndex != currentFrame) {
                renderer?.setFrameIndex(frameIndex)
                binding.gifView.stickerView.setFrameIndex(frameIndex)
                binding.gifView.stickerView.postInvalidate()
                currentFrame = frameIndex
            }
        }

        override fun pause() {
            isPlaying = false
        }

        // Clamps the index into 0..visibleCount-1; with 20 visible frames an index of 25 becomes
        // 19. With no visible frames the result is 0.
        override fun seekTo(time: Int) {
            var frameIndex = movie.getFrameIndexAt(time)
            if (frameIndex >= movie.visibleCount) {
                frameIndex = movie.visibleCount - 1
            }
            if (frameIndex < 0) {
                frameIndex = 0
            }
            currentFrame = frameIndex
            renderer?.setFrameIndex(frameIndex)
            binding.gifView.stickerView.setFrameIndex(frameIndex)
            binding.gifView.stickerView.postInvalidate()
        }
    }

    /**
     * Keeps the controller bar in step with playback. All view changes are posted to the
     * controller root, because these methods can run on the render thread.
     */
    private val progressListener: PlayerControl = object : PlayerControl {
        override fun start() {
            isPlaying = true
            binding.controllerBinding.root.post {
                binding.controllerBinding.playButton.setImageResource(R.drawable.ic_pause_white_24dp)
            }
            // Refreshes the seek bar and labels right away so they match currentTime when play
            // starts.
            stop()
        }

        override fun pause() {
            isPlaying = false
            binding.controllerBinding.root.post {
                binding.controllerBinding.playButton.setImageResource(R.drawable.ic_play_white_24dp)
            }
        }

        override fun seekTo(time: Int) {
            // Progress stays 0 for a zero duration to avoid dividing by zero; for example, 1000 ms
            // of a 4000 ms clip with max 1000 gives progress 250.
            var progress = 0
            if (movie.duration > 0) {
                val scaled = time.toFloat() * binding.controllerBinding.seekBar.max
                progress = (scaled / movie.duration).toInt()
            }
            val finalProgress = progress
            binding.controllerBinding.root.post {
                binding.controllerBinding.seekBar.progress = finalProgress
            }
        }

        // Integer math from currentTime; for example, 1500 ms of 3000 ms with max 1000 gives 500.
        override fun stop() {
            val duration = movie.duration
            val maxProgress = binding.controllerBinding.seekBar.max
            if (duration <= 0) {
                return
            }
            val progress = currentTime * maxProgress / duration
            binding.controllerBinding.root.post {
                binding.controllerBinding.seekBar.progress = progress
                binding.controllerBinding.playedTimeText.text = AppUtils.formatTime(currentTime)
                binding.controllerBinding.remainTimeText.text = AppUtils.formatTime(duration)
            }
        }
    }

    /**
     * Runs on RenderThread's looper; messages 100, 101 and 102 map to tick, pause and seek.
     */
    inner class GifHandler(looper: Looper) : Handler(looper) {
        /**
         * Re-enters the tick directly, so each scheduled tick repeats the same play sequence.
         */
        private val playRunnable = Runnable { handleMessage(obtainMessage(100)) }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                100 -> {
                    progressListener.start()
                    movieControl.start()
                    // delta is measured before lastTick is updated. It is added only after
                    // movieControl.start has used currentTime, so the frame shown trails the clock
                    // by one tick.
                    val delta = (System.currentTimeMillis() - lastTick).toInt()
                    lastTick = System.currentTimeMillis()
                    // While playing, advance the clock and schedule the next tick in 10 ms
                    if (isPlaying) {
                        currentTime += delta
                        handler.postDelayed(playRunnable, 10)
                    }
                }
                101 -> {
                    handler.removeCallbacks(playRunnable)
                    progressListener.pause()
                    movieControl.pause()
                }
                102 -> {
                    currentTime = msg.arg1
                    progressListener.seekTo(currentTime)
                    movieControl.seekTo(currentTime)
                }
            }
        }
    }

    /**
     * Only user drags are handled. The programmatic progress updates from progressListener also
     * call this, and without the check they would seek back into playback.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Inverse of progressListener.seekTo: progress 250 of max 1000 on a 4000 ms clip gives
            // 1000 ms.
            currentTime = progress * movie.duration / seekBar.max
            binding.controllerBinding.playedTimeText.text = AppUtils.formatTime(currentTime)
            sendSeekMessage(currentTime)
        }
    }

    /**
     * Dragging the bar pauses playback, so ticks do not overwrite the position the user is
     * choosing.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        sendPauseMessage()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // no-op
    }

    /**
     * Forwards sticker view events to the view model so the stored holder states follow what the
     * user does on screen.
     */
    private val stickerListener: StickerListener = object : StickerListener() {
        override fun onStickerSelected(sticker: Sticker) {
            super.onStickerSelected(sticker)
            editorVM.selectSticker(sticker)
        }

        override fun onStickerRemoved(sticker: Sticker) {
            // Maps the sticker class to its holder id; 20 marks a class with no holder, and such
            // removals are not stored.
            val type = when (sticker) {
                is EmojiSticker -> 8
                is TextSticker -> 9
                is DrawingSticker -> 10
                is GifSticker -> 18
                else -> 20
            }
            if (type != 20) {
                val state = editorVM.getEditData(type).copy() as StickerHolder<Sticker>
                state.removeSticker(sticker)
                editorVM.updateEditData(state)
            }
        }

        // Action types 1, 2 and 3 set or clear the primary emoji, text or gif sticker; other
        // actions are ignored.
        override fun onStickerAction(sticker: Sticker?, actionType: Int) {
            when (actionType) {
                1 -> applyStickerOfType(8, sticker, EmojiSticker::class.java)
                2 -> applyStickerOfType(9, sticker, TextSticker::class.java)
                3 -> applyStickerOfType(18, sticker, GifSticker::class.java)
            }
        }
    }
}
