/*
 * Runs the action only after input pauses for 500 ms, by rescheduling it on the input's handler
 * after each text change.
 */
package app.ui.feedback

import android.text.Editable
import android.text.TextWatcher
import nu.veldezo.shared.components.VeldezoInput

class DebouncedTextWatcher(
    val input: VeldezoInput,
    val action: Runnable
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Removing the pending post first lets rapid edits keep pushing the run back.
        input.handler.removeCallbacks(action)
        input.handler.postDelayed(action, 500L)
    }
}
