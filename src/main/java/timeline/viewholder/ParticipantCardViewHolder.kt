/*
 * Participant card row whose root view forwards taps to a callback that takes no position. Its
 * progress view gets the theme progress color once at construction. The companion invoke lets
 * callers build it like a constructor call.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.ItemTimelineParticipantBinding

class ParticipantCardViewHolder private constructor(
    val binding: ItemTimelineParticipantBinding,
    @JvmField val onClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick() }

        binding.progress.setFinishedStrokeColor(ThemeColors.progressColor())
    }


    companion object {
        fun create(parent: ViewGroup, onClick: () -> Unit) = ParticipantCardViewHolder(
            ItemTimelineParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )

        operator fun invoke(parent: ViewGroup, onClick: () -> Unit) = create(parent, onClick)
    }
}
