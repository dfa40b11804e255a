/*
 * Keeps the editor screen's state in LiveData fields that UI code observes, including per-tool
 * edit data, tool settings, loaded sticker and font assets, trim frames and export results. Edits
 * go through updateEditData, which records an EditorDataDiff through pushTask before publishing
 * the new value. Undo and redo move Changeable entries between two stacks and then either
 * republish stored edit data or forward StepDiff entries as events for observers to apply.
 * Loading, export and compression do their heavy work on Dispatchers.Default and publish results
 * from viewModelScope. Every LiveData write uses setValue, so callers must be on the main thread.
 */
package com.landeza.gifmaker.ui.editor.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landeza.gifmaker.util.Logger
import com.landeza.gifmaker.base.BaseViewModel
import com.landeza.gifmaker.catalog.EditorToolFactory
import com.landeza.gifmaker.catalog.MediaCatalog
import com.landeza.gifmaker.diff.Changeable
import com.landeza.gifmaker.diff.EditorDataDiff
import com.landeza.gifmaker.diff.StepDiff
import com.landeza.gifmaker.gifcodec.port.GifSicle
import com.landeza.gifmaker.model.font.FontItem
import com.landeza.gifmaker.model.font.FontProvider
import com.landeza.gifmaker.data.sticker.StickerAsset
import com.landeza.gifmaker.overlay.sticker.Sticker
import com.landeza.gifmaker.ui.editor.EditorEvent
import com.landeza.gifmaker.ui.editor.EditorSession
import com.landeza.gifmaker.ui.editor.export.BaseExporter
import com.landeza.gifmaker.ui.editor.export.ExporterFactory
import com.landeza.gifmaker.ui.editor.draw.DrawSetting
import com.landeza.gifmaker.ui.editor.frames.EditorState
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.ui.editor.stickers.EditState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Stack

/**
 * ViewModel holding the editor's per-tool edit data, undo/redo history and export state.
 */
class EditorViewModel : BaseViewModel() {

    private val isLoading = MutableLiveData<Boolean>()

    private val _page = MutableLiveData<Int>()
    val page: LiveData<Int> get() = _page

    private val _eraseSize = MutableLiveData<Int>()
    val eraseSize: LiveData<Int> get() = _eraseSize

    /** Current edit data for each tool, keyed by tool type. */
    private val editDataByType: MutableMap<Int, MutableLiveData<EditState>> = hashMapOf()

    private val _memeTextFocus = MutableLiveData<Int>()
    val memeTextFocus: LiveData<Int> get() = _memeTextFocus

    private val _stickerImageAssetsLive = MutableLiveData<Map<String, List<StickerAsset>>>()
    val stickerImageAssetsLive: LiveData<Map<String, List<StickerAsset>>> get() = _stickerImageAssetsLive

    private val _stickerGifAssetsLive = MutableLiveData<Map<String, List<StickerAsset>>>()
    val stickerGifAssetsLive: LiveData<Map<String, List<StickerAsset>>> get() = _stickerGifAssetsLive

    private val _fonts = MutableLiveData<List<FontItem>>()
    val fonts: LiveData<List<FontItem>> get() = _fonts

    private val _drawSetting = MutableLiveData<DrawSetting>()
    val drawSetting: LiveData<DrawSetting> get() = _drawSetting

    private val _trimFrames = MutableLiveData<List<Bitmap>>()
    val trimFrames: LiveData<List<Bitmap>> get() = _trimFrames

    private val _exportParameter = MutableLiveData<EditorState>()
    val exportParameter: LiveData<EditorState> get() = _exportParameter

    private val _exportedMedia = MutableLiveData<OutputTarget>()
    val exportedMedia: LiveData<OutputTarget> get() = _exportedMedia

    private val _compressedMedia = MutableLiveData<OutputTarget>()
    val compressedMedia: LiveData<OutputTarget> get() = _compressedMedia

    private val _undoCount = MutableLiveData<Int>()
    val undoCount: LiveData<Int> get() = _undoCount

    private val _redoCount = MutableLiveData<Int>()
    val redoCount: LiveData<Int> get() = _redoCount

    private val _stickerMode = MutableLiveData<Int>()
    val stickerMode: LiveData<Int> get() = _stickerMode

    private val _editEvent = MutableLiveData<EditorEvent>()
    val editEvent: LiveData<EditorEvent> get() = _editEvent

    private val _undoEvent = MutableLiveData<StepDiff>()
    val undoEvent: LiveData<StepDiff> get() = _undoEvent

    private val _redoEvent = MutableLiveData<StepDiff>()
    val redoEvent: LiveData<StepDiff> get() = _redoEvent

    /**
     * Holds the pair (canUndo, canRedo) as passed to setDrawUndoRedo; these flags are stored here
     * but kept apart from undoStack and redoStack.
     */
    private val _drawUndoRedo = MutableLiveData<Pair<Boolean, Boolean>>()
    val drawUndoRedo: LiveData<Pair<Boolean, Boolean>> get() = _drawUndoRedo

    private val _eraseUndoRedo = MutableLiveData<Pair<Boolean, Boolean>>()
    val eraseUndoRedo: LiveData<Pair<Boolean, Boolean>> get() = _eraseUndoRedo

    private val _seekFrame = MutableLiveData<Int>()
    val seekFrame: LiveData<Int> get() = _seekFrame

    /** Currently selected sticker. */
    private val _stickerSelected = MutableLiveData<Sticker>()
    val stickerSelected: LiveData<Sticker> get() = _stickerSelected

    /**
     * Entries enter the undo stack only through pushTask. undo and redo move the same object
     * between the two stacks, so the entry's identity is kept across repeated undo and redo.
     */
    private val undoStack = Stack<Changeable>()
    private val redoStack = Stack<Changeable>()

    /**
     * Every tool id gets a LiveData, so the casts in getEditData, getEditDataLive and
     * updateEditData find a key for any of them. Only ids from getSubsetToolIds start with a
     * value; the rest stay null until their first update.
     */
    init {
        for (toolId in EditorToolFactory.instance.getAllToolIds()) {
            editDataByType[toolId.toInt()] = MutableLiveData()
        }
        for (toolId in EditorToolFactory.instance.getSubsetToolIds()) {
            val liveData = editDataByType[toolId.toInt()]
            liveData?.value = EditorToolFactory.instance.createTool(toolId)
        }
        _undoCount.value = 0
        _redoCount.value = 0
    }

    /**
     * Called after every stack change so observers can enable or disable the undo and redo
     * controls.
     */
    private fun updateStackCounts() {
        _undoCount.value = undoStack.size
        _redoCount.value = redoStack.size
    }

    /**
     * The startFrame, endFrame and step arguments are not read. Indices are i * visibleCount / 10
     * with integer division, so visibleCount 25 gives 0, 2, 5, 7, 10, 12, 15, 17, 20, 22, and
     * visibleCount 4 gives repeats: 0, 0, 0, 1, 1, 2, 2, 2, 3, 3.
     */
    private suspend fun doLoadFrames(startFrame: Int, endFrame: Int, step: Int): List<Bitmap> {
        val frames = mutableListOf<Bitmap>()
        withContext(Dispatchers.Default) {
            val canvas = EditorSession.getFrames()
            // Sample 10 evenly spaced frames
            for (i in 0 until 10) {
                val frame = canvas.getVisibleFrame(i * canvas.visibleCount / 10)
                // Frames whose fullBitmap is null are skipped, so the list can hold fewer than ten
                // bitmaps.
                frame.fullBitmap?.let { frames.add(it) }
            }
        }
        return frames
    }

    fun loadTrimFrames(startFrame: Int, endFrame: Int, step: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the setValue after the
            // Default-dispatcher work is on the main thread.
            _trimFrames.value = doLoadFrames(startFrame, endFrame, step)
        }
    }

    fun loadStickerImageAssets() {
        viewModelScope.launch {
            _stickerImageAssetsLive.value = withContext(Dispatchers.Default) {
                MediaCatalog.instance.getStickerItems()
            }
        }
    }

    fun loadStickerGifAssets() {
        viewModelScope.launch {
            _stickerGifAssetsLive.value = withContext(Dispatchers.Default) {
                MediaCatalog.instance.getGifItems()
            }
        }
    }

    fun loadFonts() {
        viewModelScope.launch {
            _fonts.value = withContext(Dispatchers.Default) {
                FontProvider.instance.loadFonts()
            }
        }
    }

    fun setDrawSetting(setting: DrawSetting) {
        _drawSetting.value = setting
    }

    fun setPage(page: Int) {
        _page.value = page
    }

    /**
     * Export runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun export(exportParameter: EditorState) {
        viewModelScope.launch {
            val exporter = ExporterFactory.create(exportParameter.getFormat())
            // If no exporter exists for the format, nothing runs and exportedMedia is set to null.
            if (exporter == null) {
                _exportedMedia.value = null
            }
            exporter?.apply {
                setEnabled(EditorSession.getFrames().pingPong)
                setListener(object : BaseExporter.ProgressListener {
                    override fun updateProgress(progress: Int, current: Int, total: Int) {
                        // Progress callbacks can arrive on the Default thread that runs
                        // exportFile, so each one is relaunched on Main before it reaches
                        // setState.
                        viewModelScope.launch(Dispatchers.Main) {
                            setState(1, progress)
                        }
                    }
                })
                setSettings(exportParameter)
                // exportFile blocks on Dispatchers.Default. Its result, including null, is
                // published as the exported media.
                _exportedMedia.value = withContext(Dispatchers.Default) {
                    exportFile()
                }
            }
        }
    }

    fun compress(media: OutputTarget) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.Default) {
                GifSicle.compressGIF(media, 70)
            }
            // The uncompressed input is deleted only after compression has finished with it; if
            // compression fails, it is kept and shared instead.
            if (result != null) media.getUri()?.let { delete(it) }
            // compressedMedia always receives a value, either the compressed result or the
            // original media when compressGIF returns null.
            _compressedMedia.value = result ?: media
        }
    }

    /**
     * The type from data.getType() must be one of the ids registered in init; otherwise the cast
     * of the missing entry throws. Callers pass record = false when replaying history, so undo and
     * redo do not push new diffs.
     */
    fun updateEditData(data: EditState, record: Boolean = true) {
        Logger.logDebug("update editData $data")
        val liveData = editDataByType[data.getType()] as MutableLiveData<EditState>
        if (record) {
            // getEditData supplies a fresh default when nothing is stored yet, so the first edit
            // of a tool still yields a diff with both old and new sides. Both sides pass through
            // copy() before they go into the diff.
            val oldData = getEditData(data.getType()).copy()
            val clonedNew = data.copy()
            pushTask(EditorDataDiff(oldData, clonedNew))
        }
        liveData.setValue(data)
    }

    /**
     * An empty undo stack is a no-op, and the counts are not republished. A Changeable that is
     * neither an EditorDataDiff nor a StepDiff only moves to the redo stack.
     */
    fun undo() {
        if (undoStack.isNotEmpty()) {
            val diff = undoStack.pop()
            redoStack.push(diff)
            if (diff is EditorDataDiff) {
                updateEditData(diff.getOldData().copy(), false)
            } else if (diff is StepDiff) {
                // StepDiff entries carry no edit data for this class to restore, so observers of
                // undoEvent must revert them.
                _undoEvent.value = diff
            }
            updateStackCounts()
        }
    }

    /**
     * The default from createTool is returned but not stored, so a later call creates another
     * instance and the LiveData stays null.
     */
    fun getEditData(type: Int): EditState {
        val liveData = editDataByType[type] as MutableLiveData<EditState>
        return liveData.value ?: EditorToolFactory.instance.createTool(type)
    }

    fun getEditDataLive(type: Int): LiveData<EditState> = editDataByType[type] as LiveData<EditState>

    /**
     * Follows the order of getAllToolIds and leaves out tools whose LiveData still holds null.
     */
    fun getEditDataList(): List<EditState> {
        val list = mutableListOf<EditState>()
        for (toolId in EditorToolFactory.instance.getAllToolIds()) {
            val liveData = editDataByType[toolId.toInt()]
            liveData?.value?.let { list.add(it) }
        }
        return list
    }

    /**
     * Mirrors undo, but it restores getNewData and emits redoEvent for StepDiff entries.
     */
    fun redo() {
        if (redoStack.isNotEmpty()) {
            val diff = redoStack.pop()
            undoStack.push(diff)
            if (diff is EditorDataDiff) {
                updateEditData(diff.getNewData().copy(), false)
            } else if (diff is StepDiff) {
                _redoEvent.value = diff
            }
            updateStackCounts()
        }
    }

    fun setDrawUndoRedo(canUndo: Boolean, canRedo: Boolean) {
        _drawUndoRedo.value = Pair(canUndo, canRedo)
    }

    fun setEraseUndoRedo(canUndo: Boolean, canRedo: Boolean) {
        _eraseUndoRedo.value = Pair(canUndo, canRedo)
    }

    fun setExportParameter(param: EditorState) {
        _exportParameter.value = param
    }

    fun setEraseSize(size: Int) {
        _eraseSize.value = size
    }

    fun setMemeTextFocus(index: Int) {
        _memeTextFocus.value = index
    }

    fun setSeekFrame(frame: Int) {
        _seekFrame.value = frame
    }

    fun setStickerMode(mode: Int) {
        _stickerMode.value = mode
    }

    fun selectSticker(sticker: Sticker) {
        _stickerSelected.value = sticker
    }

    fun postEvent(event: EditorEvent) {
        _editEvent.value = event
    }

    /**
     * Tasks whose isChanged is false are dropped, so an edit that leaves the data unchanged adds
     * no undo step. Any accepted task clears the redo stack; with 2 undo and 1 redo entries, a new
     * task leaves 3 and 0.
     */
    fun pushTask(task: Changeable) {
        if (task.isChanged()) {
            undoStack.add(task)
            redoStack.clear()
            updateStackCounts()
        }
    }
}
