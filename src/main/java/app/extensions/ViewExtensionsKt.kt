/*
 * Adds view helpers: a text watcher that reports only the final text as a string, and a hook that
 * runs a block with a view's size now if it is already non-zero, or else just before its next
 * draw.
 */
@file:JvmName("ViewExtensionsKt")

package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import util.bindViewClick

inline fun EditText.addTextChangedWatcher(crossinline afterTextChanged: (String) -> Unit): TextWatcher {
    val callback = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, so the callback always gets a String.
            afterTextChanged.invoke(s?.toString().orEmpty())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    addTextChangedListener(callback)

    // The watcher is returned so the caller can later pass it to removeTextChangedListener.
    return callback
}

inline fun <T : View> T.onLaidOut(crossinline block: (v: T, w: Int, h: Int) -> Unit) {
    val w = width
    val h = height

    // Both sides must be positive; a view that is 0 wide and 100 high still waits for pre-draw.
    if (w > 0 && h > 0) {
        block(this, width, height)
    } else {
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                val vto = viewTreeObserver
                // Removing the listener first makes the block run once; a dead observer would
                // throw on removal.
                if (vto.isAlive) {
                    vto.removeOnPreDrawListener(this)
                }

                block(this@onLaidOut, width, height)
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }
}

/**
 * This colour as a one-colour tint list.
 */
val @receiver:androidx.annotation.ColorInt Int.tint: android.content.res.ColorStateList
    get() = android.content.res.ColorStateList.valueOf(this)


/**
 * A click on [view] calls [onClick] with the holder's adapter position.
 */
fun androidx.recyclerview.widget.RecyclerView.ViewHolder.bindClickHandler(view: View, onClick: (Int) -> Unit) =
    bindViewClick(view, onClick)
