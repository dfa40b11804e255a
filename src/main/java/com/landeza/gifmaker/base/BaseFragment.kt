package com.landeza.gifmaker.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Base fragment that starts observing once its view is created and can show or hide the soft keyboard
 */
abstract class BaseFragment : Fragment(), Refreshable {

    /**
     * Runs after each view creation, so observers are set up only once a view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    protected fun showKeyBoard(view: View, show: Boolean = true) {
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (show) {
            // The keyboard shows only for a focused view, so focus is requested first.
            view.requestFocus()
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
