/*
 * After each edit, shows the clear icon and hides the other icon when there is text, and the
 * reverse when it is empty or null; the other two callbacks do nothing.
 */
package event_filter

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible

class ClearIconTextWatcher(val viewHolder: DateRangeViewHolder) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        viewHolder.binding.clearIconImageView.isVisible = !s.isNullOrEmpty()
        viewHolder.binding.iconImageView.isVisible = !(!s.isNullOrEmpty())
    }
}
