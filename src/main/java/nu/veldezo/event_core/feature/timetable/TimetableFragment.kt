/*
 * Runs one race's timetable screen, keyed by the raceId navigation argument. onCreate hands that
 * id to the view model and starts loading the race and its timetable. onViewCreated then wires the
 * buttons, the list adapter and the LiveData observers. The map is set up in a coroutine tied to
 * the view's lifecycle, and the route is observed only after the map has loaded and been
 * configured, so handleTimetable never runs before googleMap is set. googleMap is shared between
 * initMap and handleTimetable, and the lambda given to viewBinding sets it back to null.
 */
package nu.veldezo.event_core.feature.timetable

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.observeOnce
import app.extensions.viewBinding
import app.screen.observers.TimetableAdapter
import app.screen.observers.RaceObserver
import app.screen.observers.TimetableListObserver
import app.util.setVisibleOrGone
import app.event.TimetableCache
import nu.veldezo.event_core.data.model.RaceState
import app.screen.observers.TimetableFragmentArgs
import app.event2.ThemeColors
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.FragmentTimetableBinding
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class TimetableFragment : Hilt_TimetableFragment(R.layout.fragment_timetable) {

    /**
     * Stays null until initMap has both the map and its loaded callback, and is reset by the
     * binding's lambda, so every use goes through a safe call.
     */
    private var googleMap: GoogleMap? = null
    val binding by viewBinding(FragmentTimetableBinding::bind) { googleMap = null }
    val viewModel: TimetableViewModel by viewModels()

    val args: TimetableFragmentArgs by navArgs()
    lateinit var adapter: TimetableAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val raceId = args.raceId
        // Setting selectedRaceId here drives the view model's race and location, which switchMap
        // to the repository's LiveData for this id before any view observer attaches.
        viewModel.selectedRaceId.value = raceId

        viewModel.apply {
            retrieveRace(raceId)
            retrieveTimetable(raceId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // CHANGING animates the content's layout when a child changes size, for example when the
        // loader or the map toggles visibility.
        binding.content.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.close.setOnClickListener { findNavController().navigateUp() }

        // Race clicks
        binding.showOnMapButton.setVisibleOrGone(arrayOf(Feature.LIVE_TRACKING), true) {
            setOnClickListener {
                viewModel.trackClick("timetable_click_show_map", args.raceId)
                findNavController().navigate(R.id.action_global_tracking)
            }
        }

        // Share button
        binding.shareButton.apply {
            setIconTint(ThemeColors.generatePrimaryDisabledColor())
            setTextColor(ThemeColors.generatePrimaryDisabledColor())
            setOnClickListener {
                // Logged before sharing, also while the race name has not loaded yet
                viewModel.trackClick("timetable_click_share", args.raceId)
                // With no name yet the listener returns before building an intent, so no chooser
                // opens.
                val raceName = viewModel.raceName.value ?: return@setOnClickListener
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, raceName)
                // A null title lets the system chooser use its default heading.
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }

        binding.loader.setIndeterminateTintList(ThemeColors.generatePrimaryToOnPrimaryColor())

        adapter = TimetableAdapter()
        binding.recycler.adapter = adapter
        binding.showOnMapButton.setTextColor(ThemeColors.generatePrimaryToOnPrimaryColor())

        viewModel.apply {
            isLoading.observe(viewLifecycleOwner) { binding.loader.isVisible = it }
            location.observe(viewLifecycleOwner, TimetableListObserver<TimetableCache>(this@TimetableFragment))
            // race has two observers: RaceObserver and handleRace each receive every change.
            race.observe(viewLifecycleOwner, RaceObserver<Race>(this@TimetableFragment))
            race.observe(viewLifecycleOwner, ::handleRace)
            raceName.observeOnce(viewLifecycleOwner) { handleScreenTitle(it) }

            // The coroutine is cancelled with the view lifecycle, which also cancels the two
            // suspended map waits in initMap.
            viewLifecycleOwner.lifecycleScope.launch {
                initMap()
                // Stops here if the scope was cancelled after the map callbacks resumed, so
                // timetable is never observed for a view that is gone.
                ensureActive()
                timetable.observe(viewLifecycleOwner, ::handleTimetable)
            }
        }
    }

    private suspend fun initMap() {
        val supportMapFragment = binding.map.getFragment<SupportMapFragment>()

        // Two waits in order: getMapAsync resumes with the GoogleMap, then setOnMapLoadedCallback
        // resumes once it has loaded; only then is googleMap assigned and styled.
        googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            supportMapFragment.getMapAsync { continuation.resume(it) }
        }
            .also { map ->
                // Wait for the map's callback before configuring it
                suspendCancellableCoroutine<Unit> { continuation -> map.setOnMapLoadedCallback { continuation.resume(Unit) } }
            }
            .also {
                // The style is applied only while the fragment still has a context.
                context?.let { i -> it.setMapStyle(MapStyleOptions.loadRawResourceStyle(i, R.raw.map_style)) }
                // Returning true marks each marker click as handled, so the map skips its default
                // camera move and info window.
                it.setOnMarkerClickListener { true }
                // A static overview of the route: no toolbar and no gestures.
                it.uiSettings.isMapToolbarEnabled = false
                it.uiSettings.setAllGesturesEnabled(false)
            }
    }

    private fun handleScreenTitle(race: String?) {
        // A null name leaves the activity title as it was.
        race ?: return

        requireActivity().title = race
    }

    private fun handleRace(race: Race?) {
        binding.showOnMapButton.apply {
            // A null race also hides the button, because null never equals DURING.
            isVisible = race?.state == RaceState.DURING
        }
    }

    /**
     * The race's route as a line on the map; the map shows only when the race has a route.
     */
    private fun handleTimetable(points: List<LatLng>) {
        // Add route line
        if (points.isNotEmpty()) {
            // For example, three points draw one line through them and the map shows; an empty
            // list draws nothing and hides the map.
            googleMap?.addPolyline(
                PolylineOptions()
                    .addAll(points)
            )
        }

        binding.map.isVisible = points.isNotEmpty()
    }
}
