/*
 * Binds a participant's start or finish update into a timeline row. The constructor wires two
 * clicks, the whole row and the avatar, and each reports the holder's adapter position to its own
 * callback. bind first clears any earlier image through onAction. It then loads the avatar when
 * the profile has one and otherwise shows the initials.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import eventui.ActionListener
import format.formatTime
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemUpdateParticipantBinding
import util.DistanceFormatter

/**
 * A participant that started or finished: avatar (or initials), title and time. The avatar has
 * its own click.
 */
class ParticipantUpdateViewHolder private constructor(
    private val binding: ItemUpdateParticipantBinding,
    onClick: (Int) -> Unit,
    onAvatarClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    init {
        DistanceFormatter.bindItemClick(this, onClick)
        binding.avatar.setOnClickListener {
            // A click while the holder has no adapter position, for example during removal, gives
            // NO_POSITION and is dropped rather than passed on.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onAvatarClick(position)
        }
    }

    fun bind(title: String, participant: Participant, publishedFrom: ZonedDateTime) {
        onAction()
        val avatarUrl = participant.profile?.avatarUrl
        avatarUrl?.let { binding.image.load(it) }
        binding.initials.text = participant.initials
        // The initials show only when there is no avatar URL. A participant without a profile
        // shows them, while a failed load of an existing URL still hides them.
        binding.initials.isVisible = avatarUrl == null
        binding.title.text = title
        binding.time.text = publishedFrom.formatTime(binding.root.context)
    }

    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit, onAvatarClick: (Int) -> Unit) = ParticipantUpdateViewHolder(
            ItemUpdateParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick, onAvatarClick
        )
    }
}
