/*
 * Shows the explore header's route map card, where the route and its start markers are drawn on a
 * GoogleMap that arrives asynchronously. The init block starts the MapView and requests the map.
 * onMapReady stores the map and then replays updateMarkers with whatever the markerPoints and
 * timingLoops fields hold at that moment. updateMarkers does nothing until the map exists or while
 * the point list is empty. It passes drawing to RouteMapHelper.drawRoute, and in the callback it
 * gives there it adds two markers at the first point and moves the camera to it.
 */
package app.event.holders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import com.google.android.gms.maps.CameraUpdateFactory
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.databinding.ExploreHeaderMapBinding
import nu.veldezo.event_core.databinding.MarkerStartBinding
import app.ui.binding.RoleToggleBinding
import extensions.bindButtonAction
import helpers.RouteMapHelper
import android.widget.ImageView
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.lechampion.R
import com.google.android.material.color.MaterialColors
import app.event2.ThemeColors

class MapViewHolder(val binding: ExploreHeaderMapBinding, onAction: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root), OnMapReadyCallback {

    companion object {
        /** The explore header's route map card, its button's clicks reported with the card's position. */
        operator fun invoke(parent: android.view.ViewGroup, onAction: (Int) -> Unit) =
            MapViewHolder(ExploreHeaderMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { onAction(it as Int) }
    }

    /**
     * Null until onMapReady runs; updateMarkers returns early while it is null, so calls made
     * before then draw nothing.
     */
    var map: GoogleMap? = null
    /**
     * Only onMapReady reads these fields. updateMarkers takes its lists as parameters and never
     * writes them, so a caller must set the fields for points to be drawn once the map is ready.
     */
    var markerPoints: List<LatLng> = emptyList()
    var timingLoops: List<TimingLoop> = emptyList()

    init {
        //Bind the action
        bindButtonAction(binding.button, onAction)

        //Setup the map
        binding.mapView.onCreate(null)
        // getMapAsync later calls onMapReady on this holder. The MapView is given onCreate without
        // saved state just before, as it requires.
        binding.mapView.getMapAsync(this)
    }

    fun updateMarkers(markerPoints: List<LatLng>, timingLoops: List<TimingLoop>) {
        val map = map ?: return

        if (markerPoints.isEmpty()) {
            return
        }

        val context = itemView.context

        RouteMapHelper.drawRoute(context, map, timingLoops, markerPoints) {

            // The first point is taken as the route start: for points [A, B, C], both markers and
            // the camera go to A.
            val startPoint = markerPoints.firstOrNull()
            if (startPoint != null) {
                //Draw start marker
                this@MapViewHolder.map?.addMarker(com.google.android.gms.maps.model.MarkerOptions().apply {
                    val iconFactory = com.google.maps.android.ui.IconGenerator(context)
                    // A null background leaves only the inflated marker view in the generated
                    // bitmap, without the generator's default bubble.
                    iconFactory.setBackground(null)
                    val view = MarkerStartBinding.inflate(LayoutInflater.from(context)).apply {
                        imageView.imageTintList = ThemeColors.getColorPrimary()
                    }
                    iconFactory.setContentView(view.root)

                    icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()))
                    position(startPoint)
                    // This dot is centred on the start point, while the icon marker below anchors
                    // at its bottom edge so that it sits above the dot.
                    anchor(0.5f, 0.5f)
                })

                //Draw start icon marker
                this@MapViewHolder.map?.addMarker(com.google.android.gms.maps.model.MarkerOptions().apply {
                    position(startPoint)

                    val icon = Icon.START
                    val iconFactory = com.google.maps.android.ui.IconGenerator(context)
                    iconFactory.setBackground(null)
                    // Reuses the role toggle layout as the icon. Its volunteerToggle is tinted
                    // with the primary colour, and participantToggle shows Icon.START's image
                    // tinted with the theme's backgroundColor attribute.
                    val view = RoleToggleBinding.inflate(LayoutInflater.from(context)).apply {
                        (volunteerToggle as ImageView).imageTintList = ThemeColors.getColorPrimary()
                        (participantToggle as ImageView).setImageResource(icon.imageRes)
                        (participantToggle as ImageView).imageTintList = ColorStateList.valueOf(MaterialColors.getColor(root, R.attr.backgroundColor))
                    }
                    iconFactory.setContentView(view.root)

                    this.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()))
                    anchor(0.5f, 1f)
                })

                // newLatLng recentres the map without animation and keeps the current zoom.
                this@MapViewHolder.map?.moveCamera(CameraUpdateFactory.newLatLng(startPoint))
            }
        }
    }

    //When the map is ready. Update the markers to put it in view
    override fun onMapReady(map: GoogleMap) {
        MapsInitializer.initialize(itemView.context.applicationContext)
        this.map = map
        map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(itemView.context, R.raw.map_style))
        // Registers a listener whose body is empty, so map clicks do nothing.
        map.setOnMapClickListener { }
        updateMarkers(markerPoints, timingLoops)
    }

}
