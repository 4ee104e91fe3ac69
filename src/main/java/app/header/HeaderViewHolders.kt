package app.header

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CounterHeaderBinding
import kotlinx.coroutines.Job

/** A header button; a click hands on the row's position. */
class ButtonHeaderViewHolder(val binding: HeaderBinding<View>, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.trailingView.setOnClickListener {
            // The position is read at click time, not bind time, since the row may have moved
            // since.
            val position = bindingAdapterPosition
            // NO_POSITION means the row was removed or an update is pending; such a click is
            // dropped.
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }
}

/** The header's statistics: a title and the values. */
class StatisticsHeaderViewHolder(val binding: HeaderBinding<TextView>) : RecyclerView.ViewHolder(binding.root)

/**
 * The countdown to the event's start; countdownJob is the running countdown, cancelled when the
 * row is bound again or recycled.
 */
class CounterHeaderViewHolder(val binding: CounterHeaderBinding, val countdownScheduler: LifecycleCoroutineScope) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Only held here; the binder must cancel the old job before it replaces this one.
     */
    var countdownJob: Job? = null
}
