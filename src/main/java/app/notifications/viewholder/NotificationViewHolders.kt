package app.notifications.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import app.ui.binding.NotificationGeneralBinding
import app.ui.binding.NotificationParticipantBinding
import app.ui.binding.TextPairBinding

// The rows of the notifications list; u is the row's binding. A click hands on the row's position.

private fun RecyclerView.ViewHolder.onItemClick(onClick: (Int) -> Unit) {
    // Set once in init, so the listener survives rebinding and is never added twice.
    itemView.setOnClickListener {
        // Read at click time, since the row may have moved since binding; NO_POSITION (removed or
        // pending update) is ignored.
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onClick(position)
    }
}

/** A section header (recent, earlier). */
class NotificationHeaderViewHolder(val u: TextPairBinding) : RecyclerView.ViewHolder(u.root)

/** A general notification; it leads nowhere, so it takes no click. */
class GeneralViewHolder(val u: NotificationGeneralBinding) : RecyclerView.ViewHolder(u.root)

/**
 * Article and official results rows share the general binding but, unlike general rows, take
 * clicks.
 */
class ArticleViewHolder(val u: NotificationGeneralBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    init { onItemClick(onClick) }
}

class OfficialResultsViewHolder(val u: NotificationGeneralBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    init { onItemClick(onClick) }
}

/**
 * The handler gets the position, not the item, so the adapter looks the item up.
 */
class ParticipantStartedViewHolder(val u: NotificationParticipantBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    init { onItemClick(onClick) }
}

class ParticipantPassedViewHolder(val u: NotificationParticipantBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    init { onItemClick(onClick) }
}

class ParticipantFinishedViewHolder(val u: NotificationParticipantBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    init { onItemClick(onClick) }
}

/** The row that loads the next page when tapped. */
class LoadNextViewHolder(val u: ListItemBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(u.root) {
    /**
     * Same click path as the notification rows.
     */
    init { onItemClick(onClick) }
}
