/*
 * Shows one event with an image, a logo and a favorite control inside a RecyclerView row. create
 * inflates the layout and passes both callbacks to the constructor, whose init wires the
 * whole-item click and the favorite click. As an ActionListener, the holder answers onAction by
 * dropping its image requests and pictures, so the row no longer shows or holds them once it is no
 * longer in use.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewEventBinding
import util.bindItemClick
import util.bindViewClick
import eventui.ActionListener
import images.clearRequest
import nu.veldezo.event_core.data.model.Event

class EventImageHolder private constructor(
    val binding: ItemOverviewEventBinding,
    onClick: (Int) -> Unit,
    onFavoriteClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root), ActionListener {

    init {
        // The whole-item click goes through bindItemClick, while the favorite view gets its own
        // callback below.
        bindItemClick(onClick)

        // bindViewClick attaches onFavoriteClick to binding.favorite only, so favorite taps and
        // row taps reach different callbacks.
        bindViewClick(binding.favorite, onFavoriteClick)
    }

    /**
     * Releases both image views in the same two steps: the pending request first, then the shown
     * drawable.
     */
    override fun onAction() {
        // Release the image
        binding.image.clearRequest()
        // Setting a null drawable leaves the view empty instead of showing the last loaded picture
        // when the row is reused.
        binding.image.setImageDrawable(null)

        // Release the logo
        binding.logo.clearRequest()
        binding.logo.setImageDrawable(null)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (Int) -> Unit,
            onFavoriteClick: (Int) -> Unit,
        ): EventImageHolder {
            val binding = ItemOverviewEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return EventImageHolder(
                binding,
                onClick,
                onFavoriteClick,
            )
        }
    }
}
