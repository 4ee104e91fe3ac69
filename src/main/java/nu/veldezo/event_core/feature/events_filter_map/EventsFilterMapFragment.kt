/*
 * Shows the events from the filter view model both as a list in a bottom sheet and as sport pins
 * on a Google map. The view is set up first. A coroutine then waits for the map to be ready and
 * loaded, configures it, and only then starts drawing markers from the same visibleResults stream
 * that feeds the list. Sliding the sheet drives offsetMap, so the map's visible centre stays above
 * the sheet. Tapping a marker swaps it for a selected copy and opens the detail sheet, and the
 * "sheet_closed" fragment result swaps that copy back.
 */
package nu.veldezo.event_core.feature.events_filter_map

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ActionGlobalEventDetailBottomSheetFragment
import app.events.list.EventsAdapter
import app.eventsmap.FitBoundsCallback
import app.extensions.addTextChangedWatcher
import app.extensions.onLaidOut
import app.extensions.viewBinding
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import helpers.RouteMapHelper
import app.navigation.navigateSafe
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.sports
import nu.veldezo.event_core.data.model.startPoint
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import permissions.PermissionUtils
import kotlin.coroutines.resume

class EventsFilterMapFragment : Hilt_EventsFilterMapFragment(R.layout.fragment_events_filter_map) {

    /**
     * The block given to viewBinding unhooks the sheet callback and detaches the list adapter, so
     * neither keeps a hold on the released views.
     */
    val binding: FragmentEventsFilterMapBinding by viewBinding(FragmentEventsFilterMapBinding::bind) {
        filterBottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        filterBottomSheet.eventsRecycler.adapter = null
    }

    val viewModel by viewModels<EventsFilterMapViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    private val navController by lazy { findNavController() }

    /**
     * Stays null until initMap has loaded and configured the map, so every googleMap?. call before
     * that does nothing.
     */
    var googleMap: GoogleMap? = null

    private lateinit var filterBottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * The replacement marker drawn selected for the last tapped event, kept until the detail sheet
     * reports that it closed.
     */
    private var pendingMarker: Pair<Marker, Event>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the detail sheet closes, the selected marker is redrawn unselected through
        // selectMarker(…, false), which removes the selected copy. Clearing the field means a
        // second close result does nothing.
        setFragmentResultListener("sheet_closed") { _, _ ->
            pendingMarker?.let { (marker, event) ->
                selectMarker(marker, event, false)
            }
            pendingMarker = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navController.navigateUp() }

        binding.filterButton.setOnClickListener { app.navigation.navigateSafe(R.id.action_eventsFilterMapFragment_to_eventFilterFragment, navController) }

        // Set up the search bar
        binding.searchBarInput.addTextChangedWatcher {
            viewModel.query.value = it
        }

        BottomSheetBehavior.from(binding.filterBottomSheet.root).apply {
            // The sheet opens half expanded, so its top edge is what offsetMap first measures
            // against.
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            addBottomSheetCallback(bottomSheetCallback)

            // Kept in a field so the binding cleanup can remove the callback again.
            filterBottomSheetBehavior = this
        }

        binding.filterBottomSheet.eventsRecycler.adapter = eventsAdapter

        // Set up observers
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner) {
            eventsAdapter.submitFavouriteEvents(it)
        }

        // Update visible results in the list
        viewModel.visibleResults.observe(viewLifecycleOwner, eventsAdapter::submitData)

        viewModel.resultCountView.observe(viewLifecycleOwner) {
            binding.filterBottomSheet.eventsAmount.text = when {
                it == null -> getString(R.string.title_loading)
                it == 0 -> getString(R.string.title_zero_events)
                it == 1 -> getString(R.string.title_one_event)
                else -> getString(R.string.title_x_events, it)
            }
        }

        // Initialize the map
        viewLifecycleOwner.lifecycleScope.launch {
            initMap()
            // Stops here if the view's scope was cancelled while the map was loading, before an
            // observer is registered.
            ensureActive()

            // Setup showing markers on the map with the visible events
            viewModel.visibleResults.observe(viewLifecycleOwner) { events ->
                googleMap?.clear()
                // Only events with a position and a sport get a marker: the sport's pin, its tip
                // on the position
                val mappable = events.filter { it.toLatLng() != null && it.allSports.isNotEmpty() }
                mappable.forEach { event ->
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(event.toLatLng()!!)
                            .icon(RouteMapHelper.createSportMarker(requireContext(), event.allSports.first(), false))
                            .anchor(0.5f, 1f)
                    )?.apply {
                        // The tag lets the click listener recover the event from a tapped marker.
                        tag = event
                    }
                }
                // The event the screen was opened for is centred once; otherwise the camera fits
                // all markers when the map's size is known (no markers leave it where it is)
                val selected = mappable.firstOrNull { it.id == viewModel.selectedEventId }
                if (selected != null) {
                    // Clearing the id makes the centring happen once; later result updates fit the
                    // bounds instead.
                    viewModel.selectedEventId = null
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(selected.toLatLng()!!))
                } else if (mappable.isNotEmpty()) {
                    val bounds = LatLngBounds.Builder().apply { mappable.forEach { include(it.toLatLng()!!) } }.build()
                    binding.map.onLaidOut(FitBoundsCallback(this@EventsFilterMapFragment, bounds))
                }
            }
        }
    }

    /**
     * The order matters: it waits for getMapAsync, then for the map's loaded callback, then styles
     * the map and sets the tap handling, and publishes googleMap only at that point. Location and
     * the first offset follow last.
     */
    private suspend fun initMap() {
        val mapFragment = binding.map.getFragment<SupportMapFragment>()
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }

        // Wait until the map has finished loading
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        map.apply {
            // Use custom map style
            context?.also { setMapStyle(MapStyleOptions.loadRawResourceStyle(it, R.raw.map_style)) }

            uiSettings.isMapToolbarEnabled = false

            // Disable default map actions: a tapped event marker is drawn selected, centred, and
            // opens the event's detail sheet (whose closing draws it unselected again)
            setOnMarkerClickListener { marker ->
                (marker.tag as? Event)?.let { event ->
                    selectMarker(marker, event, true)
                    animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                    showEventDetail(event)
                }
                // Returning true consumes the tap, so the map's default marker behaviour does not
                // run.
                true
            }
        }

        googleMap = map

        // Enable location tracking
        when {
            PermissionUtils.hasLocationPermission(requireContext()) -> googleMap?.isMyLocationEnabled = true
            // The two branches cover every case. Without permission, both location permissions are
            // requested and the launcher's callback turns tracking on if either is granted.
            !PermissionUtils.hasLocationPermission(requireContext()) -> locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }

        // The map is shown only after the first offset has been applied.
        binding.map.doOnLayout {
            offsetMap(it.measuredHeight, binding.filterBottomSheet.root.y)
            binding.map.isVisible = true
        }
    }

    // Moves the map up and pads it so its visible centre lies above the bottom sheet
    fun offsetMap(mapHeight: Int, filterTopY: Float) {
        // For example, a 2000 px map with the sheet top at y 1200 gives an offset of 400. The map
        // moves up to span -400..1600, and 400 px of padding at the top and bottom leave a visible
        // centre at y 600, midway above the sheet.
        val offset = (mapHeight - filterTopY) / 2

        binding.map.y = -offset

        googleMap?.apply {
            val padding = offset.toInt()
            setPadding(0, padding, 0, padding)
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, state: Int) = Unit
        override fun onSlide(view: View, slideOffset: Float) {
            // The sheet's current top is passed on every slide, so the map's centre follows the
            // sheet as it is dragged.
            offsetMap(binding.map.measuredHeight, view.y)
        }
    }

    /**
     * A tap on a list row opens the same detail sheet as a marker tap.
     */
    private val eventsAdapter = EventsAdapter(
        showFavorite = true,
        onEventClick = ::showEventDetail,
        onFavoriteClick = { mainViewModel.toggleFavourite(requireContext(), it) },
        onRetry = {
            viewModel.pagination?.links?.next?.let {
                // A retry loads a page only when the pagination has a next link; otherwise it does
                // nothing.
                viewModel.retrieveNextPage(it)
            }
        }
    )

    private fun showEventDetail(event: Event) {
        navController.navigateSafe(
            ActionGlobalEventDetailBottomSheetFragment(
                event.id
            )
        )
    }

    private fun selectMarker(marker: Marker, event: Event, selected: Boolean) {
        // Events without a sport fall back to the UNKNOWN pin.
        val sport = event.sports.firstOrNull() ?: Sport.UNKNOWN

        // Create the marker
        googleMap?.addMarker(
            MarkerOptions()
                .position(marker.position)
                .zIndex(if (selected) 20f else 0f)
                .icon(RouteMapHelper.createSportMarker(requireContext(), sport, selected))
                .anchor(0.5f, 1f)
        )?.apply {
            tag = event
            if (selected) pendingMarker = this to event
        }

        // The old marker is removed after its copy is added, so exactly one pin stays at that
        // position.
        marker.remove()
    }

    /**
     * The launcher is registered as a field initializer so that registration happens before the
     * fragment is created, as the Activity Result API requires.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            when {
                PermissionUtils.hasLocationPermission(requireContext()) -> {
                    googleMap?.isMyLocationEnabled = true
                }
            }
        }
}
