package explore

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.ui.loading.LoadingViewHolder
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import nu.veldezo.event_core.data.model.Race
import android.view.ViewGroup

/** The race's route as map points, as the header's map names it. */
internal fun Race.getRoutePoints(): List<LatLng> = routePoints

/** The button's icon from a drawable resource; null removes it. */
internal fun MaterialButton.setIcon(@DrawableRes icon: Int?) {
    // Null clears the icon; the cast picks the Drawable overload over the resource one.
    if (icon == null) setIcon(null as Drawable?) else setIconResource(icon)
}

/** A loading row, for a header of a type this app does not know. */
internal operator fun LoadingViewHolder.Companion.invoke(parent: ViewGroup) = factory.create(parent)

/** The button's icon tint from one colour. */
internal fun MaterialButton.setIconTint(@ColorInt color: Int) {
    // The same colour for every state of the button.
    iconTint = ColorStateList.valueOf(color)
}
