/*
 * Holds the explore header's image card in a RecyclerView list. The companion's invoke inflates
 * the layout and wraps the Int callback into the Any-typed one the constructor takes. The init
 * block hands that callback to bindAction, and the ActionListener's onAction empties the image
 * view.
 */
package app.event.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.list.ImageBindings
import nu.veldezo.event_core.databinding.ExploreHeaderImageBinding
import eventui.ActionListener
import extensions.bindAction

class ImageViewHolder(val binding: ExploreHeaderImageBinding, onAction: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root), ActionListener {

    companion object {
        /** The explore header's image card, its clicks reported with the card's position. */
        operator fun invoke(parent: ViewGroup, onAction: (Int) -> Unit) =
            ImageViewHolder(ExploreHeaderImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { onAction(it as Int) }
    }

    init {
        bindAction(onAction)
    }

    override fun onAction() {
        //Clear the image
        ImageBindings.bindImageAndClear(binding.image, "binding.image", binding.image)
        // Setting a null drawable makes the view show nothing, whatever the helper call above
        // leaves in it.
        binding.image.setImageDrawable(null)
    }
}
