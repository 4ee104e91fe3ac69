package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.event.holders.ImageViewHolder
import app.event.holders.MapViewHolder
import nu.veldezo.event_core.databinding.ItemExploreHeaderImageBinding
import nu.veldezo.event_core.databinding.ItemExploreHeaderMapBinding

/** An image header row; a click on it or its button reports the row's position. */
operator fun ImageViewHolder.Companion.invoke(parent: ViewGroup, onClick: (Int) -> Unit) = ImageViewHolder(
    ItemExploreHeaderImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) { onClick(it as Int) }

/** A map header row; a click on its button reports the row's position. */
operator fun MapViewHolder.Companion.invoke(parent: ViewGroup, onClick: (Int) -> Unit) = MapViewHolder(
    ItemExploreHeaderMapBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) { onClick(it as Int) }
