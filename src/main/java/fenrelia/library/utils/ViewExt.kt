/*
 * Helpers that hide or show the soft keyboard for a view through the system InputMethodManager.
 */
package fenrelia.library.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import fenrelia.library.widgets.EditTextBackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.hideKeyboard(): Boolean {
    val windowToken = this.windowToken
    val inputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Returns whether the keyboard was actually hidden; flags 0 asks for no special hide
    // behaviour.
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses the view and shows the soft keyboard after a short delay; failures are ignored.
 */
fun EditTextBackEvent.showKeyboard() {
    // Runs in GlobalScope on the main thread, so the delayed call is not cancelled with the view;
    // focus is requested before showSoftInput.
    GlobalScope.launch(Dispatchers.Main) {
        runCatching {
            delay(100)
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            requestFocus()
            inputMethodManager.showSoftInput(this@showKeyboard, 0)
        }
    }
}
