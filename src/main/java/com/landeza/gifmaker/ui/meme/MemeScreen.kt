/*
 * Lets the user type top and bottom captions over an image, resize them and save the result.
 * observe() loads the image from the intent's data uri into the thumbnail and wires every button.
 * Capturing draws the meme view into a bitmap and hands it to the view model. Each result the view
 * model posts hides the progress indicator and, when present, opens the share screen. Text typed
 * into the meme's fields is mirrored into the separate label views, which fall back to a hint
 * string kept in their tag.
 */
package com.landeza.gifmaker.ui.meme

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.binding.MemeActivityBinding
import com.landeza.gifmaker.customize.views.StrokeEditText
import com.landeza.gifmaker.ui.editor.frames.OutputTarget
import com.landeza.gifmaker.ui.meme.viewmodel.MemeViewModel
import com.landeza.gifmaker.ui.share.ShareScreen
import com.landeza.gifmakes.R
import com.welbenor.ads.BannerAd

class MemeScreen : RecoverableDeleteActivity() {
    private val viewModel : MemeViewModel by viewModels()
    /**
     * Assigned in createContentView; every other method reads it, so each must run after that
     * call.
     */
    private lateinit var binding: MemeActivityBinding

    private fun captureBitmap(view: View): Bitmap {
        // Draws the view at its current laid-out size; a view with zero width or height makes
        // createBitmap throw.
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun captureMeme() {
        // The progress indicator shown here is hidden again only in openShareScreen, when the view
        // model posts a result.
        binding.savingProgress.visibility = View.VISIBLE
        viewModel.saveBitmap(captureBitmap(binding.memeImage))
    }


    private fun openShareScreen(target: OutputTarget?) {
        // Hidden for every result, including null, but only a non-null target starts ShareScreen,
        // with its uri as the intent data.
        binding.savingProgress.visibility = View.GONE
        target?.let {
            Intent(this, ShareScreen::class.java).also {
                it.data = target.uri
                it.putExtra("SHARE_EXTRA_MEDIA_TYPE", 2)
                startActivity(it)
            }
        }
    }

    private fun adjustTextSize(adjustment: Int, textView: StrokeEditText) {
        // textSize is in pixels, so setting it back in COMPLEX_UNIT_PX shifts it by exactly the
        // adjustment, e.g. 60px with +5 becomes 65px.
        val newTextSize = textView.textSize + adjustment
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
    }

    private fun clearBottomText() {
        // Emptying the field also fires TextMirrorWatcher, which shows the hint on the label; the
        // label is then set to the hint directly as well.
        binding.memeLayout.bottomText.setText("")
        binding.edtBottomText.setText(R.string.app_meme_hint_bottom_text)
    }
    private fun clearTopText() {
        binding.memeLayout.topText.setText("")
        binding.edtTopText.setText(R.string.app_meme_hint_top_text)
    }

    private fun focusBottomText() {
        showKeyboard(binding.memeLayout.bottomText)
    }
    private fun focusTopText() {
        showKeyboard(binding.memeLayout.topText)
    }

    private fun loadAd() {
        BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", binding.adLayout.adFrame).showAd(null)
    }

    override fun createContentView(): View {
        binding = MemeActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun observe() {
        // Without an image uri the screen finishes and no listeners are wired.
        val uri = intent.data ?: return finish()

        Glide.with(this).load(uri).into(binding.thumbnail)

        // Every value posted to the result goes through openShareScreen.
        viewModel.getResult().observe(this, ::openShareScreen)
        binding.toolbar.btnCapture.setOnClickListener {
            captureMeme()
        }

        binding.toolbar.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.bottomTextSizeDown.setOnClickListener {
            adjustTextSize(-5, binding.memeLayout.bottomText)
        }

        binding.bottomTextSizeUp.setOnClickListener {
            adjustTextSize(5, binding.memeLayout.bottomText)
        }

        binding.topTextSizeDown.setOnClickListener {
            adjustTextSize(-5, binding.memeLayout.topText)

        }

        binding.topTextSizeUp.setOnClickListener {
            adjustTextSize(5, binding.memeLayout.topText)
        }

        binding.btnDeleteTopText.setOnClickListener {
            clearTopText()
        }
        binding.btnDeleteBottomText.setOnClickListener {
            clearBottomText()
        }


        // The tag holds the hint resource id that TextMirrorWatcher casts back to Int when the
        // mirrored text becomes empty.
        binding.edtTopText.tag = R.string.app_meme_hint_top_text
        binding.edtTopText.setOnClickListener {
            focusTopText()
        }

        binding.edtBottomText.tag = R.string.app_meme_hint_bottom_text
        binding.edtBottomText.setOnClickListener {
            focusBottomText()
        }

        // Added after the tags are set, so an empty text already finds its hint id.
        binding.memeLayout.topText.addTextChangedListener(TextMirrorWatcher(binding.edtTopText))
        binding.memeLayout.bottomText.addTextChangedListener(TextMirrorWatcher(binding.edtBottomText))

        loadAd()
    }
    private fun showKeyboard(editText: StrokeEditText) {
        // An empty field is given a temporary blank so it can take focus, then emptied again
        var pushHint: Boolean = false
        if (editText.text.isNullOrEmpty()) {
            pushHint = true
            editText.setText(" ")
        }
        editText.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        // Emptying the field again fires the watcher, which puts the hint back on the label.
        if (pushHint) {
            editText.setText("")
        }
    }

    // Mirrors the edited text into the label, falling back to the hint resource kept in its tag
    class TextMirrorWatcher(private val textView: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Typing "HI" sets the label to "HI"; clearing it to "" replaces the label with the
            // tag's hint string.
            textView.text = s
            if (s.toString() == "") {
                textView.setText(textView.tag as Int)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
