/*
 * Holds a timeline participant row whose progress view uses the theme's progress color for its
 * finished stroke. It also keeps a lifecycle coroutine scope, which updateLiveProgress can run in
 * to refresh the progress once per second. onAction cancels and clears the row's image.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.ItemTimelineParticipantBinding
import kotlinx.coroutines.Job
import util.DistanceFormatter
import eventui.ActionListener

class HorizontalParticipantViewHolder private constructor(
    val binding: ItemTimelineParticipantBinding,
    private val lifecycleOwner: LifecycleCoroutineScope,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    /**
     * Only stored here; the holder itself neither starts nor cancels this job.
     */
    var statsJob: Job? = null

    init {
        DistanceFormatter.bindItemClick(this, onClick)

        // Set once at construction, not on each bind.
        binding.progress.setFinishedStrokeColor(ThemeColors.progressColor())
    }

    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    /** The scope the holder's progress refresher runs in. */
    val coroutineScope: LifecycleCoroutineScope get() = lifecycleOwner

    companion object {
        fun create(
            parent: ViewGroup,
            lifecycleOwner: LifecycleCoroutineScope,
            onClick: (Int) -> Unit
        ) = HorizontalParticipantViewHolder(
            ItemTimelineParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            lifecycleOwner,
            onClick
        )

        /**
         * Takes the scope first, unlike create, and reorders the arguments when forwarding.
         */
        operator fun invoke(lifecycleOwner: LifecycleCoroutineScope, parent: ViewGroup, onClick: (Int) -> Unit) =
            create(parent, lifecycleOwner, onClick)
    }
}
