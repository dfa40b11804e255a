/*
 * Edits one text sticker of the current editor session. A font list, a color bar and darkness and
 * transparency bars sit under four tabs, and the selected tab decides which of them is visible.
 * onResume takes the primary sticker from the edit data, or creates and registers a default one if
 * there is none. Every user change is written onto that sticker and pushed back with
 * updateEditData. observe wires the adapter, tabs and listeners and must run before setMode can
 * touch the font list, and tapping the same sticker again opens a text input dialog.
 */
package com.landeza.gifmaker.ui.editor.text2

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import com.afollestad.materialdialogs.MaterialDialog
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.CustomTabBinding
import com.landeza.gifmaker.binding.DialogTextInputBinding
import com.landeza.gifmaker.binding.TextFormatBinding
import com.landeza.gifmaker.customize.views.ColorPickerSeekBar
import com.landeza.gifmaker.model.font.FontItem
import com.landeza.gifmaker.overlay.sticker.Sticker
import com.landeza.gifmaker.overlay.sticker.StickerColorState
import com.landeza.gifmaker.overlay.sticker.TextSticker
import com.landeza.gifmaker.ui.editor.EditorSession
import com.landeza.gifmaker.ui.editor.stickers.TextStickerListState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmakes.R
import com.google.android.material.tabs.TabLayout

class TextEditorFragment : EditorDataFragment<TextStickerListState>(),
    TabLayout.OnTabSelectedListener, ColorPickerSeekBar.OnColorChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The tool, save and exit ids all return the same value.
     */
    override fun getToolId(): Int = 9
    override fun getSaveTool(): Int = 9
    override fun getExitTool(): Int = 9

    private lateinit var binding: TextFormatBinding
    private lateinit var fontAdapter: SimpleAdapter<FontItem>
    /**
     * The edit data's primary sticker, or null until onResume or onDataLoaded sets it; every edit
     * goes through ?. so changes made while it is null are dropped.
     */
    private var sticker: TextSticker? = null
    /**
     * Kept so onDataLoaded can re-apply the current tab's pickers to the newly bound sticker.
     */
    private var mode: TextMode = TextMode.MODE_FONT

    // Indexed by tab position, in the same order as the tab icons
    private val modes = arrayOf(
        TextMode.MODE_FONT,
        TextMode.MODE_COLOR,
        TextMode.MODE_DARK,
        TextMode.MODE_TRANSPARENT
    )

    private enum class TextMode {
        MODE_FONT,
        MODE_COLOR,
        MODE_DARK,
        MODE_TRANSPARENT
    }

    /**
     * Loads the typeface from the font item's asset path on every click, then pushes the edit data
     * so the change is stored.
     */
    private val fontItemClickListener = object : ItemEventListener {
        override fun onItemAction(position: Int, view: View, holder: BindingViewHolder) {
            val font = fontAdapter.getItemAt(position) as FontItem
            sticker?.typeface = Typeface.createFromAsset(
                requireActivity().assets, font.path
            )
            updateEditData(editData, true)
        }
    }

    /**
     * Runs only while this tool is active. A missing primary sticker, for example after
     * shouldSaveOnExit cleared it, sends the editor to the exit page; otherwise the sticker is
     * rebound and the visible pickers are refreshed from it.
     */
    override fun onDataLoaded(data: TextStickerListState) {
        if (isToolActive()) {
            if (data.primarySticker == null) {
                editorVM.setPage(exitTool)
            } else {
                sticker = data.primarySticker
                setMode(mode)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextFormatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onColorChanged(bar: SeekBar?, color: Int, fromUser: Boolean) {
        // The fromUser check stops setMode's programmatic setProgress from writing the sticker
        // back. The bar's progress is stored with the color so the slider position stays with the
        // sticker's color state.
        if (fromUser) {
            sticker?.setColor(StickerColorState(color, bar!!.progress))
            updateEditData(editData, true)
        }
    }

    override fun onResume() {
        var data = editData
        sticker = data.primarySticker
        // With no primary sticker, a default one is built: white, Roboto Regular, centered,
        // rotation 0.
        if (sticker == null) {
            val newSticker = TextSticker(requireContext())
            newSticker.text = "Click to edit"
            newSticker.setColor(StickerColorState(Color.WHITE, 0))
            newSticker.setTypeface(
                Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/Roboto-Regular.ttf"
                )
            )
            newSticker.alignment = Layout.Alignment.ALIGN_CENTER
            newSticker.updateLayout()
            newSticker.setRotation(0)
            // Placed on the topmost visible layer; with 10 visible frames, visibleCount - 1 gives
            // layer 9.
            newSticker.setLayer(EditorSession.getFrames().visibleCount - 1)
            data.addSticker(newSticker)
            sticker = newSticker
            data.primarySticker = newSticker
            // The new sticker becomes both primary and secondary so that later edits and selection
            // refer to the same object.
            data.secondarySticker = newSticker
            updateEditData(data, true)
            // A newly created sticker sets sticker mode 4, and an existing one sets 2.
            editorVM.setStickerMode(4)
        } else {
            editorVM.setStickerMode(2)
        }

        super.onResume()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onProgressChanged(
        bar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // The bars are told apart by instance; the color bar reports through onColorChanged
        // instead. Programmatic progress changes are ignored.
        if (fromUser) {
            if (bar == binding.transparentPicker) {
                sticker?.transparency = progress
            } else if (bar == binding.darkPicker) {
                sticker?.darkness = progress
            }
            updateEditData(editData, true)
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {}

    override fun onStopTrackingTouch(bar: SeekBar) {}

    override fun observe() {
        super.observe()
        // The adapter is created first because the fonts callback and setMode(MODE_FONT) at the
        // end both use it.
        fontAdapter = SimpleAdapter(fontItemClickListener)

        editorVM.fonts.observe(
            viewLifecycleOwner,
            { items -> setFonts(items) })

        editorVM.stickerSelected.observe(viewLifecycleOwner, { item ->
            onStickerUpdated(item)
        })

        editorVM.loadFonts()

        setupTabs()

        // Listeners are attached only after the tabs are added, and the font mode is then set
        // directly rather than through a tab callback.
        binding.tabs.addOnTabSelectedListener(this)
        binding.colorPicker.setOnColorSeekbarChangeListener(this)
        binding.transparentPicker.setOnSeekBarChangeListener(this)
        binding.darkPicker.setOnSeekBarChangeListener(this)

        setMode(TextMode.MODE_FONT)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab position indexes modes, so modes must keep the same order as the icons in
        // setupTabs.
        setMode(modes[tab?.position!!])
    }

    override fun shouldSaveOnExit(): Boolean {
        var data = editData
        // Only the primary reference is cleared; the sticker stays in the data's list. While this
        // tool is still active, onDataLoaded will then move to the exit page, and a later onResume
        // creates a fresh sticker.
        data.primarySticker = null
        updateEditData(data, true)
        editorVM.setStickerMode(4)
        return true
    }

    private fun showTextDialog() {
        val dialogBinding = DialogTextInputBinding.inflate(
            LayoutInflater.from(requireContext()), null, false
        )
        // The dialog starts with the current text, and the sticker text is replaced only on the
        // positive button, so cancelling keeps it unchanged.
        dialogBinding.bubbleInput.setText(sticker?.text)
        val dialog = MaterialDialog.Builder(requireContext())
            .customView(dialogBinding.root, true)
            .positiveText(android.R.string.ok)
            .positiveColorRes(R.color.colorAccent)
            .negativeColorRes(R.color.colorAccent)
            .negativeText(android.R.string.cancel)
            .onPositive(
                { dialog, which ->
                    sticker?.text = dialogBinding.bubbleInput.text.toString()
                }
            ).build()

        dialog.setOnShowListener { showKeyBoard(dialogBinding.bubbleInput) }
        dialog.setOnCancelListener { showKeyBoard(dialogBinding.bubbleInput, false) }
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    private fun onStickerUpdated(updated: Sticker?) {
        // A selection event for the sticker already being edited opens the text dialog; selections
        // of other stickers are ignored.
        if (updated == sticker) {
            showTextDialog()
        }
    }

    private fun setMode(mode: TextMode) {
        this.mode = mode
        // Font mode shows only the font layout. Every other mode shows the color layout, with
        // exactly one of its three bars.
        binding.textFontLayout.setVisibility(
            if (mode == TextMode.MODE_FONT) View.VISIBLE else View.GONE
        )
        binding.colorPickerLayout.setVisibility(
            if (mode == TextMode.MODE_FONT) View.GONE else View.VISIBLE
        )

        // All bars are hidden first so that switching tabs never leaves the previous mode's bar
        // visible.
        binding.colorPicker.setVisibility(View.GONE)
        binding.darkPicker.setVisibility(View.GONE)
        binding.transparentPicker.setVisibility(View.GONE)

        when (mode) {
            TextMode.MODE_FONT -> {
                binding.fontList.setAdapter(fontAdapter)
            }
            TextMode.MODE_COLOR -> {
                binding.colorPicker.setVisibility(View.VISIBLE)
                // Slider positions are restored from the sticker. Because this is not a user
                // change, the listeners do not write it back.
                sticker?.getColorProgress()?.let {
                    binding.colorPicker.setProgress(it)
                }
            }
            TextMode.MODE_DARK -> {
                binding.darkPicker.setVisibility(View.VISIBLE)
                sticker?.colorState?.let {
                    // The darkness and transparency bars are tinted with the sticker's current
                    // color before their progress is restored.
                    binding.darkPicker.setColor(it.color)
                }

                sticker?.darkProgress?.let {
                    binding.darkPicker.setProgress(it)
                }
            }
            TextMode.MODE_TRANSPARENT -> {
                binding.transparentPicker.setVisibility(View.VISIBLE)
                sticker?.colorState?.let {
                    binding.transparentPicker.setColor(it.color)
                }

                sticker?.transparency?.let {
                    binding.transparentPicker.setProgress(it)
                }
            }
        }
    }

    private fun setupTabs() {

        // The icon order must match modes: font, color, darkness, transparency.
        val tabIcons = intArrayOf(
            R.drawable.ic_text_font_24dp,
            R.drawable.ic_color_24dp,
            R.drawable.ic_bright_picker_white_24dp,
            R.drawable.ic_adjust_contrast
        )

        tabIcons.forEachIndexed { i, item ->
            val tabItem = CustomTabBinding.inflate(requireActivity().layoutInflater, null, false)
            tabItem.tabIcon.setImageResource(item)
            binding.tabs.addTab(
                binding.tabs.newTab()
                    .setCustomView(tabItem.root)
            )
        }

        binding.editButton.setOnClickListener { showTextDialog() }
    }

    /**
     * Replaces the whole font list each time the fonts value is delivered.
     */
    private fun setFonts(list: List<FontItem>) {
        fontAdapter.replaceItems(list)
    }
}
