package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import app.event2.ThemeColors
import app.ui.binding.EventProfileHolder
import kotlinx.coroutines.Job
import rd.x0_2
import eventui.ActionListener

/**
 * Profile row; statsJob holds the running progress refresher so a rebind can cancel it first.
 */
class HorizontalProfileViewHolder private constructor(
    val binding: EventProfileHolder,
    private val lifecycleOwner: LifecycleCoroutineScope,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    /**
     * Null when no refresher is running.
     */
    var statsJob: Job? = null

    init {
        x0_2.o(this, onClick)

        // Progress colour is applied once per holder, not on each bind.
        binding.progress.setFinishedStrokeColor(ThemeColors.progressColor())
    }

    /**
     * Cancels the image load and clears the view so recycled rows show no stale photo.
     */
    override fun onAction() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            lifecycleOwner: LifecycleCoroutineScope,
            onClick: (Int) -> Unit
        ) = HorizontalProfileViewHolder(
            EventProfileHolder.inflate(LayoutInflater.from(parent.context), parent, false),
            lifecycleOwner,
            onClick
        )
    }
}
