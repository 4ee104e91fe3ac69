/*
 * Binds a list of explore header components to a RecyclerView, where each item is either an image
 * header or a map header. getItemViewType turns the item's subtype into a view type id, and
 * onCreateViewHolder builds the matching holder from that id. onBindViewHolder then fills that
 * holder's views and styles its button from the same item. Click callbacks look up the item by
 * position only when they fire. onViewRecycled resets per-holder state, and the diff callback
 * treats items of the same subtype as the same item.
 */
package explore

import android.content.res.ColorStateList
import android.os.RemoteException
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.gms.maps.model.RuntimeRemoteException
import eventui.ActionListener
import extensions.imagePlaceholder
import app.event.holders.ImageViewHolder
import app.event.holders.MapViewHolder
import app.ui.loading.LoadingViewHolder
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.HeaderButtonColor
import nu.veldezo.lechampion.R

class ExploreHeaderAdapter(
    private val onItemClick: (ExploreHeaderComponent) -> Unit,
) :
    ListAdapter<ExploreHeaderComponent, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // View type ids: 100313435 for image headers, 107868 for map headers
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so every subtype of ExploreHeaderComponent needs a case
        // here, and its id must also be handled in onCreateViewHolder.
        return when (getItem(position)) {
            is ExploreHeaderComponent.Image -> 100313435
            is ExploreHeaderComponent.Map -> 107868
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These ids must match getItemViewType; any other id produces a loading holder, which
        // onBindViewHolder does not bind.
        return when (viewType) {
            // The lambda receives a position and calls getItem only at click time, so it reads the
            // current list rather than the list at creation.
            100313435 -> ImageViewHolder.Companion(parent) { onItemClick(getItem(it)) }
            107868 -> MapViewHolder.Companion(parent) { onItemClick(getItem(it)) }
            else -> LoadingViewHolder.Companion(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is ImageViewHolder -> {
                // This cast relies on the view type mapping; if a holder and its item ever
                // mismatched, it would throw ClassCastException.
                item as ExploreHeaderComponent.Image
                holder.onAction()
                with(holder.binding) {
                    // An empty URL hides the card and the spacer that follows its visibility, but
                    // load is still called with the empty URL.
                    imageCard.isVisible = item.imageUrl.isNotEmpty()
                    space.isVisible = imageCard.isVisible
                    image.load(item.imageUrl) {
                        placeholder(imagePlaceholder(holder.itemView.context))
                    }

                    title.isVisible = !item.title.isNullOrEmpty()
                    title.text = item.title
                    subtitle.isVisible = !item.subtitle.isNullOrEmpty()
                    subtitle.text = item.subtitle

                    button.text = item.buttonTitle

                    button.setTextColor(
                        HeaderButtonColor.resolveThemeColor(root.context, item.textColor)
                    )

                    button.setIcon(item.icon?.imageRes)
                    button.setIconTint(
                        HeaderButtonColor.resolveThemeColor(root.context, item.iconColor)
                    )

                    // TRANSPARENT removes the background entirely; any other value sets the round
                    // drawable and tints it with the resolved color.
                    if (item.backgroundColor == HeaderButtonColor.TRANSPARENT) {
                        button.background = null
                    } else {
                        button.setBackgroundResource(R.drawable.item_button_round)
                        button.backgroundTintList =
                            ColorStateList.valueOf(HeaderButtonColor.resolveColor(item.backgroundColor))
                    }
                }
            }

            is MapViewHolder -> {
                item as ExploreHeaderComponent.Map
                // A null race gives empty lists. Both lists are stored on the holder before
                // updateMarkers is passed them.
                holder.timingLoops = item.race?.timelines ?: emptyList()
                holder.markerPoints = item.race?.getRoutePoints() ?: emptyList()
                holder.updateMarkers(holder.markerPoints, holder.timingLoops)

                with(holder.binding) {
                    // With no route points, the map card and its spacer are hidden even when a
                    // race is present.
                    mapCard.isVisible = holder.markerPoints.isNotEmpty()
                    space.isVisible = holder.markerPoints.isNotEmpty()
                    title.isVisible = !item.title.isNullOrEmpty()
                    title.text = item.title
                    subtitle.isVisible = !item.subtitle.isNullOrEmpty()
                    subtitle.text = item.subtitle
                    button.text = item.buttonTitle

                    button.setTextColor(
                        HeaderButtonColor.resolveThemeColor(root.context, item.textColor)
                    )

                    button.setIcon(item.icon?.imageRes)
                    button.setIconTint(
                        HeaderButtonColor.resolveThemeColor(root.context, item.iconColor)
                    )

                    if (item.backgroundColor == HeaderButtonColor.TRANSPARENT) {
                        button.background = null
                    } else {
                        button.setBackgroundResource(R.drawable.item_button_round)
                        button.backgroundTintList =
                            ColorStateList.valueOf(HeaderButtonColor.resolveColor(item.backgroundColor))
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Any holder implementing ActionListener has onAction called on recycle, the same call
        // made when an image holder is bound.
        if (holder is ActionListener) {
            holder.onAction()
        }

        if (holder is MapViewHolder) {
            // Clearing removes markers drawn for the previous item, and the map type is then set
            // to none.
            holder.map?.clear()
            holder.map?.let {
                try {
                    it.mapType = com.google.android.gms.maps.GoogleMap.MAP_TYPE_NONE
                } catch (e: RemoteException) {
                    // The checked RemoteException is rethrown as the unchecked
                    // RuntimeRemoteException.
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<ExploreHeaderComponent>() {
                override fun areContentsTheSame(oldItem: ExploreHeaderComponent, newItem: ExploreHeaderComponent) =
                    oldItem == newItem

                // Identity is the subtype alone. For example, an Image with a new title replacing
                // an old Image counts as a content update, while a Map replacing an Image counts
                // as a removal plus an insertion.
                override fun areItemsTheSame(oldItem: ExploreHeaderComponent, newItem: ExploreHeaderComponent) =
                    oldItem::class == newItem::class
            }
    }
}
