package app.edittext

import android.widget.EditText
import app.extensions.addTextChangedWatcher

/** Calls [onChange] with the text after every change. */
fun EditText.onTextChanged(onChange: (String) -> Unit) {
    // The text is passed on as addTextChangedWatcher delivers it, with no debounce.
    addTextChangedWatcher { onChange(it) }
}
