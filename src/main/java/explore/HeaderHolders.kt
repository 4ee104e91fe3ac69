package explore

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.ui.loading.LoadingViewHolder
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import nu.veldezo.event_core.data.model.Race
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

/** The race's route as map points, as the header's map names it. */
internal fun Race.getRoutePoints(): List<LatLng> = routePoints

/** The button's icon from a drawable resource; null removes it. */
internal fun MaterialButton.setIcon(@DrawableRes icon: Int?) {
    if (icon == null) setIcon(null as Drawable?) else setIconResource(icon)
}

/** A loading row, for a header of a type this app does not know. */
internal operator fun LoadingViewHolder.Companion.invoke(parent: ViewGroup) = factory.create(parent)

/** The button's icon tint from one colour. */
internal fun MaterialButton.setIconTint(@ColorInt color: Int) {
    iconTint = ColorStateList.valueOf(color)
}
