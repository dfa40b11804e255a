/*
 * Fragment that edits the top and bottom meme captions and their text sizes. onResume keeps a copy
 * of the edit state. The size and clear buttons change the live edit state at once through
 * updateEditData. When the tool is left or the default edit is applied, saveText pushes one
 * EditorDataDiff that goes from that copy to a fresh copy. Tapping a caption field only tells the
 * view model which caption has focus.
 */
package com.landeza.gifmaker.ui.editor.text

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.landeza.gifmaker.binding.FragmentMemeBinding
import com.landeza.gifmaker.diff.EditorDataDiff
import com.landeza.gifmaker.ui.editor.stickers.TextState
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R

class MemeTextFragment : EditorDataFragment<TextState>() {
    /**
     * This is assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: FragmentMemeBinding
    /**
     * The baseline that saveText diffs from. It is not reset after a push, so a second push made
     * without a new resume diffs from the same baseline.
     */
    private var textData: TextState? = null

    override fun onDataLoaded(data: TextState) {
        // Empty stored text is displayed as the hint string rather than as a blank field.
        binding.topTextEdit.setText(
            if (data.text.isEmpty()) AppUtils.getContextString(
                R.string.app_meme_hint_top_text
            ) else data.text
        )
        // The same rule applies to the bottom field, using label and its own hint.
        binding.bottomTextEdit.setText(
            if (data.label.isEmpty()) AppUtils.getContextString(
                R.string.app_meme_hint_bottom_text
            ) else data.label
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMemeBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        // Taken on every resume, this is the starting state that saveText diffs against, so all
        // edits since the last resume go into one EditorDataDiff.
        textData = editData.copy()
    }

    private fun saveText() {
        // Stays null until the first onResume, so leaving before then pushes no diff.
        if (textData != null) {
            val oldData = textData
            val newData = editData.copy()
            // The !! is needed because Kotlin cannot smart-cast a mutable property. The check
            // above already rules out null.
            editorVM.pushTask(EditorDataDiff(oldData!!, newData))
        }
    }

    override fun observe() {
        super.observe()
        binding.topTextEdit.setOnClickListener { openTopPanel() }
        binding.bottomTextEdit.setOnClickListener { openBottomPanel() }
        binding.bottomTextSizeDown.setOnClickListener { decreaseBottomTextSize() }
        binding.bottomTextSizeUp.setOnClickListener { increaseBottomTextSize() }
        binding.topTextSizeDown.setOnClickListener { decreaseTopTextSize() }
        binding.topTextSizeUp.setOnClickListener { increaseTopTextSize() }
        binding.btnDeleteBottom.setOnClickListener { clearBottomText() }
        binding.btnDeleteTop.setOnClickListener { clearTopText() }
    }

    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // The keyboard is hidden only when some view in the activity has focus, because its window
        // token is needed.
        if (view != null) {
            val imm: InputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun shouldSaveOnExit(): Boolean {
        // The keyboard is hidden before the diff is pushed, and the same sequence runs in
        // applyDefaultEdit.
        hideKeyboard()
        saveText()
        // Returns true whether or not a diff was pushed.
        return true
    }

    override fun applyDefaultEdit(): Boolean {
        hideKeyboard()
        saveText()
        return true
    }

    override fun getToolId(): Int {
        return 3
    }

    private fun openTopPanel() {
        // Focus 1 is the top caption and 2 the bottom one, matching the two click listeners in
        // observe.
        editorVM.setMemeTextFocus(1)
    }

    private fun openBottomPanel() {
        editorVM.setMemeTextFocus(2)
    }

    private fun decreaseBottomTextSize() {
        // The edit state is changed in place and then handed back to updateEditData with true, the
        // same way every size and clear handler here does it.
        val editData = this.editData
        editData.decreaseBottomTextSize()
        this.updateEditData(editData, true)
    }

    private fun increaseBottomTextSize() {
        val editData = this.editData
        editData.increaseBottomTextSize()
        this.updateEditData(editData, true)
    }

    private fun clearTopText() {
        // The field shows the hint while the stored text becomes empty, which matches how
        // onDataLoaded displays empty text.
        binding.topTextEdit.setText(R.string.app_meme_hint_top_text)
        val editData = this.editData
        editData.setText("")
        this.updateEditData(editData, true)
    }

    private fun clearBottomText() {
        // Works like clearTopText but for the label and the bottom hint.
        binding.bottomTextEdit.setText(R.string.app_meme_hint_bottom_text)
        val editData = this.editData
        editData.setLabel("")
        this.updateEditData(editData, true)
    }

    private fun decreaseTopTextSize() {
        val editData = this.editData
        editData.decreaseTopTextSize()
        this.updateEditData(editData, true)
    }

    private fun increaseTopTextSize() {
        val editData = this.editData
        editData.increaseTopTextSize()
        this.updateEditData(editData, true)
    }
}
