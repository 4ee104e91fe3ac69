/*
 * Plain text row whose text view takes the theme text color once when created, while bind only
 * swaps the text.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.TextItemBinding
import util.DistanceFormatter

class TextViewHolder private constructor(
    private val binding: TextItemBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val textView = binding.text
        textView.setTextColor(ThemeColors.textColor())

        textView.setOnClickListener {
            // The adapter position is read at tap time, not captured at bind, and a tap is dropped
            // when it is NO_POSITION, as after the row's item was removed.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }

    /** Shows the row's text. */
    fun bind(text: CharSequence) {
        binding.text.text = text
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = TextViewHolder(
            TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
