package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.TextItemBinding
import rd.x0_2

/**
 * Text row whose colour comes from the event configuration.
 */
class TextViewHolder private constructor(
    private val binding: TextItemBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val textView = binding.text
        // Colour is set once at creation, since recycling keeps the holder's views.
        textView.setTextColor(ThemeColors.textColor())

        // Unlike image holders, the text view itself is handed over with the click callback.
        x0_2.n(this, textView, onClick)
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = TextViewHolder(
            TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
