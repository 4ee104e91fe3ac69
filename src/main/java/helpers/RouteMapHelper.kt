/*
 * Draws a route map on a GoogleMap. drawRoute clears the map, adds a marker for each visible
 * timing loop and a polyline for the path. It can then frame the camera on the path's bounds
 * through zoomToPath. The marker builders render layouts to bitmaps with IconGenerator, or convert
 * a drawable, and pick light or default styling by a flag. The object keeps no state of its own,
 * and a null map turns every map call into a no-op.
 */
package helpers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import nu.veldezo.event_core.databinding.MarkerStartBinding
import nu.veldezo.event_core.databinding.MarkerStopBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.extensions.dpToPx
import app.extensions.onLaidOut
import androidx.core.graphics.drawable.toBitmap
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.tracking.ui.isHidden

object RouteMapHelper {
    /**
     * The live-tracking map's form: the route framed on [zoomTarget], then [callback] once drawn.
     */
    fun drawRoute(
        context: Context,
        map: com.google.android.gms.maps.GoogleMap?,
        timelines: List<TimingLoop>,
        path: List<LatLng>,
        zoomTarget: View?,
        animateCamera: Boolean,
        callback: () -> Unit,
    ) {
        // paddingDp picks the full form (its default, 24), so this does not call itself.
        drawRoute(context, map, timelines, path, paddingDp = 24, zoomTarget = zoomTarget, animateCamera = animateCamera, callback = callback)
    }

    /**
     * Add map overlays to the route map
     */
    fun drawRoute(
        context: Context,
        map: com.google.android.gms.maps.GoogleMap?,
        timelines: List<TimingLoop>,
        path: List<LatLng>,
        paddingDp: Int = 24,
        zoomTarget: View? = null,
        animateCamera: Boolean = true,
        animateZoom: Boolean = false,
        useLightTheme: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        // Clear the map before drawing
        map?.clear()

        // Draw timing loops
        timelines.filter { !it.isHidden }.forEach {
            // Each marker's tag is its TimingLoop, so code handed the Marker can read the loop
            // back.
            map?.addMarker(com.google.android.gms.maps.model.MarkerOptions().apply {
                // A null icon, which createSplitMarker returns when its drawable is missing, skips
                // icon() so the map's default marker image is used.
                val icon = when (it.type) {
                    TimingLoopType.START -> createStartMarker(context, useLightTheme)
                    TimingLoopType.SPLIT -> createSplitMarker(context, useLightTheme)
                    TimingLoopType.FINISH -> createStopMarker(context, useLightTheme)
                }
                if (icon != null) {
                    icon(icon)
                }
                position(it.toLatLng())
                // Anchoring at the centre puts the icon's middle, not its bottom edge, on the
                // loop's coordinates.
                anchor(0.5F, 0.5F)
                // A negative z-index draws loop markers beneath markers left at the default of 0.
                zIndex(-10f)
                // The loop's name is the marker's title.
                title(it.name)
            })?.tag = it
        }

        // Draw route
        if (path.isNotEmpty()) {
            // Points are joined in list order; an empty path skips both the line and the zoom.
            map?.addPolyline(com.google.android.gms.maps.model.PolylineOptions().apply {
                width(dpToPx(3).toFloat())
                color(ThemeColors.routeColor())
                for (latLng in path) {
                    add(latLng)
                }
            })

            // animateCamera only decides whether to reframe at all; the move-or-animate choice
            // comes from animateZoom, which defaults to false, so the short overload always jumps.
            if (animateCamera) {
                // The zoom target's laid-out size is used when there is one; otherwise the full
                // display size is used when working out the zoom.
                val displayWidth = context.resources.displayMetrics.widthPixels
                val displayHeight = context.resources.displayMetrics.heightPixels

                // Make sure we have dimensions before animating the map
                zoomTarget?.onLaidOut { _, width, height ->
                    zoomToPath(
                        map = map,
                        path = path,
                        widthPx = if (width > 0 && height > 0) width else displayWidth,
                        heightPx = if (width > 0 && height > 0) height else displayHeight,
                        paddingDp = paddingDp,
                        animate = animateZoom,
                    )
                } ?: zoomToPath(
                    map = map,
                    path = path,
                    widthPx = displayWidth,
                    heightPx = displayHeight,
                    paddingDp = paddingDp,
                    animate = animateZoom,
                )
            }
        }

        // The callback is invoked here rather than from inside onLaidOut, so it is not tied to the
        // deferred zoom.
        callback?.invoke()
    }

    /**
     * Converts a drawable straight to a bitmap instead of rendering a layout; the light variant is
     * a separate drawable, not a theme, and a missing drawable yields null.
     */
    fun createSplitMarker(context: Context, lightTheme: Boolean): com.google.android.gms.maps.model.BitmapDescriptor? {
        return when (lightTheme) {
            true -> androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_marker_split_light)
            else -> androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_marker_split)
        }?.let { it.toBitmap() }?.run {
            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(this)
        }
    }

    /**
     * Renders marker_sport through IconGenerator with the sport's icon and colour. In the default
     * form the background takes the sport colour and the icon takes the theme's backgroundColor.
     * The light form swaps the two tints.
     */
    fun createSportMarker(context: Context, sport: Sport, lightTheme: Boolean = false) =
        com.google.maps.android.ui.IconGenerator(context).run {
            setBackground(null)

            val markerView: FrameLayout =
                LayoutInflater.from(context).inflate(
                    R.layout.marker_sport,
                    null,
                    false
                ) as FrameLayout

            // Find views
            val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(markerView, R.id.icon) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + markerView.resources.getResourceName(R.id.icon)
                )

            val iconColor = sport.getColor(context)
            icon.setImageResource(sport.iconRes)

            // Apply theme colors
            if (!lightTheme) {
                markerView.backgroundTintList = ColorStateList.valueOf(iconColor)
                icon.imageTintList = ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(markerView, R.attr.backgroundColor))
            } else {
                markerView.backgroundTintList = ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(markerView, R.attr.backgroundColor))
                icon.imageTintList = ColorStateList.valueOf(iconColor)
            }

            setContentView(markerView)
            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(makeIcon())
        }

    fun createStartMarker(context: Context, lightTheme: Boolean): com.google.android.gms.maps.model.BitmapDescriptor? {
        val ctx = when (lightTheme) {
            // In the light form, inflating through a ContextThemeWrapper over EventTheme_Light
            // makes the layout resolve that style's attributes; the tint below comes from
            // ThemeColors either way.
            true -> androidx.appcompat.view.ContextThemeWrapper(context, R.style.EventTheme_Light)
            else -> context
        }
        return com.google.maps.android.ui.IconGenerator(ctx).run {
            setBackground(null)

            val binding = MarkerStartBinding.bind(
                LayoutInflater.from(ctx).inflate(
                    R.layout.marker_start,
                    null,
                    false
                )
            )

            // Apply theme colors
            binding.imageView.imageTintList = ThemeColors.startMarkerTint()

            setContentView(binding.root)
            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }

    /**
     * Same pipeline as createStartMarker, with the marker_stop layout and the finish tint;
     * drawRoute uses it for FINISH loops.
     */
    private fun createStopMarker(context: Context, lightTheme: Boolean): com.google.android.gms.maps.model.BitmapDescriptor? {
        val ctx = when (lightTheme) {
            true -> androidx.appcompat.view.ContextThemeWrapper(context, R.style.EventTheme_Light)
            else -> context
        }
        return com.google.maps.android.ui.IconGenerator(ctx).run {
            setBackground(null)

            val binding = MarkerStopBinding.bind(
                LayoutInflater.from(ctx).inflate(
                    R.layout.marker_stop,
                    null,
                    false
                )
            )

            // Apply theme colors
            binding.background.imageTintList = ThemeColors.finishMarkerTint()

            setContentView(binding.root)
            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }


    /**
     * Zoom the [map] to fit the [path] on the screen
     */
    fun zoomToPath(
        map: com.google.android.gms.maps.GoogleMap?,
        path: List<LatLng>,
        widthPx: Int,
        heightPx: Int,
        paddingDp: Int,
        animate: Boolean = true
    ) {
        // The bounds are the smallest box holding every point, so points (1, 2) and (3, 4) give
        // south-west (1, 2) and north-east (3, 4). An empty path is caught first because building
        // from no points throws.
        val bounds = if (path.isEmpty()) null else LatLngBounds.Builder().apply {
            path.forEach { include(it) }
        }.build()

        if (bounds != null) {
            // Passing an explicit width and height lets the bounds be fitted before the map
            // reports its own size; the padding is converted from dp to pixels first.
            com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, widthPx, heightPx, dpToPx(paddingDp)).let {
                if (animate) map?.animateCamera(it) else map?.moveCamera(it)
            }
        }
    }
}
