/*
 * Shows a race-tracking map and drives location permission, location updates and the start of GPS
 * tracking for a chosen passing. onViewCreated keeps the screen on, wires the buttons, participant
 * pager, bottom sheet and navigation bar to helper listener objects, loads data through the view
 * model and observes its LiveData. Observers that touch the map are added only after initMap has
 * waited for the Google map and its first load; location data is then collected while the view is
 * resumed. onPassingSelected picks a tracking type from the race trigger type and the distance to
 * the start. The binding cleanup block and onDestroyView undo the per-view setup.
 */
package nu.veldezo.event_core.feature.tracking

import app.analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import eventui.EventAlertDialogBuilder
import app.extensions.observeSafely
import app.extensions.resolveThemeAttribute
import app.extensions.viewBinding
import helpers.DeviceHelper
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.main.listeners.DialogClickListener
import app.location.LocationServicesChecker
import nu.veldezo.event_core.data.model.PassingTriggerType
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.lechampion.R
import app.ui.feedback.Snackbar as EventSnackbar
import theme.EventColors
import app.tracking.ui.GpsTrackingData
import app.tracking.ui.MapListenerAdapter
import app.tracking.ui.ParticipantAdapter
import app.tracking.ui.ParticipantClickHandler
import app.tracking.ui.RaceObserver
import app.tracking.ui.RaceTitleObserver
import app.tracking.ui.ResumeOnCallback
import app.tracking.ui.SelectedParticipantObserver
import app.tracking.ui.TrackingButtonClickListener
import app.tracking.ui.TrackingControlClickListener
import app.tracking.ui.TrackingLiveDataObserver
import app.tracking.ui.TrackingMapCallbacks
import app.tracking.ui.TrackingMapFragmentArgs
import app.tracking.ui.TrackingMapObserver
import app.tracking.ui.TrackingMenuHandler
import app.time2.DateFormatter
import app.time2.lazyNavController
import widgets.bottomNav
import java.time.ZonedDateTime
import javax.inject.Inject
import app.tracking.ui.isGpsStart

@AndroidEntryPoint
class TrackingMapFragment : Hilt_TrackingMapFragment(R.layout.fragment_tracking_map) {

    /**
     * This block reverses what onViewCreated set up: the keep-screen-on flag, the bottom sheet
     * callback and the pager callback and adapter. The unqualified participantPager is resolved on
     * the binding passed to this block, because the fragment has no such member.
     */
    val binding by viewBinding(FragmentTrackingMapBinding::bind) {
        // Allow the screen to turn off again
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Remove listeners and references
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        // Unregistering matters because participantPageCallback reads the fragment's binding,
        // which is tied to one view.
        participantPager.unregisterOnPageChangeCallback(participantPageCallback)
        participantPager.adapter = null

        DeviceHelper.clear(requireContext())
    }

    @Inject
    lateinit var preferences: Analytics

    val viewModel: TrackingViewModel by viewModels()

    val navController by lazyNavController()

    /** The navigation the map's observers and click handlers use. */
    val navigator get() = navController

    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    val navArgs: TrackingMapFragmentArgs by navArgs()

    /**
     * Seeded from the navigation arguments in onCreate.
     */
    @JvmField
    var selectedRaceId: Long? = null

    /**
     * Assigned in onViewCreated, so reading it before the first view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var participantPagerAdapter: ParticipantAdapter

    /**
     * Stays null until initMap finishes, so enableMyLocation and updateTrackingData can receive
     * null.
     */
    @JvmField
    var googleMap: com.google.android.gms.maps.GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment result listeners are registered once per fragment instance, so they outlive any
        // single view.
        setFragmentResultListener("request_selected_race") { _, bundle ->
            val raceId = bundle.getLong("key_selected_race", -1L)
            viewModel.selectRaceById(raceId)
        }
        setFragmentResultListener("request_selected_poi") { _, bundle ->
            viewModel.selectPoi(bundle.getParcelable<Poi>("key_selected_poi"))
        }
        setFragmentResultListener("sheet_closed") { _, _ ->
            binding.trackingNav.selectedItemId = R.id.unchecked_default
        }
        // Read in onCreate, so a race passed in the arguments is known before any view exists.
        selectedRaceId = navArgs.race
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopLocationUpdates()
        // Session state and the loop cache are cleared with the view, so a recreated view starts
        // from empty tracking state.
        viewModel.trackingSession.reset()
        viewModel.loopCache.clear()
        // A fresh lazy replaces the old one, so the next view builds its snackbar on its own
        // anchor instead of reusing one bound to the destroyed binding.
        gpsSnackbarHolder = gpsSnackbarLazy()
    }

    /**
     * Called after onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called on every view creation, including after the back stack restores the view.
        viewModel.liveUpdates.start()

        // Keep the screen on while the map is shown
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Setup adapter
        participantPagerAdapter = ParticipantAdapter(lifecycleScope, ParticipantClickHandler(this))

        // Buttons
        binding.close.setOnClickListener(TrackingButtonClickListener(this, 0))
        binding.favorites.imageTintList = EventColors.primaryColorStateList()
        binding.favorites.setOnClickListener(TrackingControlClickListener(this, 0))
        binding.myLocation.setOnClickListener(TrackingButtonClickListener(this, 1))
        binding.showPoiButton.setOnClickListener(TrackingControlClickListener(this, 1))
        binding.participantIndicator.selectedDotColor = EventColors.primaryColor()
        binding.findParticipantsButton.setOnClickListener(TrackingButtonClickListener(this, 2))

        // Themable
        binding.trackingNav.itemRippleColor = EventColors.secondaryColorStateList()
        binding.tracking.backgroundTintList = EventColors.primaryColorStateList()
        binding.participantPager.adapter = participantPagerAdapter
        binding.participantIndicator.attachToViewPager2(binding.participantPager)
        // Registered here and unregistered in the binding cleanup.
        binding.participantPager.registerOnPageChangeCallback(participantPageCallback)

        // Bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(binding.poiBottomSheet).apply {
            addBottomSheetCallback(bottomSheetCallback)
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        // BottomNavigationView
        binding.trackingNav.bottomNav(
            EventColors.primaryColor(),
            resolveThemeAttribute(requireContext(), R.attr.colorOnBackground)
        )

        // Register onNavigationItemSelectedListener
        binding.trackingNav.setOnItemSelectedListener(TrackingMenuHandler(this))

        // Reset selected item
        binding.trackingNav.selectedItemId = R.id.unchecked_default


        // GPS
        binding.gpsStartButton.backgroundTintList = EventColors.secondaryColorStateList()
        binding.gpsStartButton.setOnClickListener(TrackingButtonClickListener(this, 3))
        binding.gpsStopButton.setOnClickListener(TrackingControlClickListener(this, 2))

        // Enable GPS
        binding.enableGpsButton.setOnClickListener(TrackingButtonClickListener(this, 4))


        // Init and load data
        viewModel.retrieveFollowing()
        viewModel.retrieveRaces()
        viewModel.retrievePassings()


        viewModel.trackingError.observeSafely(viewLifecycleOwner, TrackingMapObserver(this, 0))
        viewModel.finishFlow.observe(viewLifecycleOwner, TrackingLiveDataObserver(this, 0))
        viewModel.openFlow.observe(viewLifecycleOwner, TrackingMapObserver(this, 1))
        viewModel.openNoteView.observe(viewLifecycleOwner, TrackingLiveDataObserver(this, 1))

        viewModel.raceTitle.observe(viewLifecycleOwner, RaceTitleObserver(this))

        viewModel.brightnessMode.observe(viewLifecycleOwner, TrackingMapObserver(this, 2))
        viewModel.snackbarMessage.observe(viewLifecycleOwner, TrackingLiveDataObserver(this, 2))

        viewModel.passingErrorRedirect.observe(viewLifecycleOwner, TrackingMapObserver(this, 3))

        // Runs in the view's lifecycle scope, so destroying the view cancels the wait for the map.
        viewLifecycleOwner.lifecycleScope.launch {
            Companion.initMap(this@TrackingMapFragment)
            // Throws if the view was destroyed while initMap was suspended, so no observers are
            // attached to a dead view.
            ensureActive()

            // Observers that need the map are set after it is initialized
            viewModel.races.observe(viewLifecycleOwner, RaceObserver(this@TrackingMapFragment))
            viewModel.selectedParticipantId.observe(viewLifecycleOwner, SelectedParticipantObserver(this@TrackingMapFragment))
            viewModel.resetCamera.observe(viewLifecycleOwner, TrackingLiveDataObserver(this@TrackingMapFragment, 3))
            viewModel.goToPoi.observe(viewLifecycleOwner, TrackingMapObserver(this@TrackingMapFragment, 4))
            viewModel.participantVisible.observe(viewLifecycleOwner, TrackingLiveDataObserver(this@TrackingMapFragment, 4))

            // Collection starts on each resume and is cancelled on each pause, so location data is
            // not processed while the fragment is paused.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.locationFlow.collect { trackingData ->
                    viewModel.updateTrackingData(googleMap, requireContext(), trackingData)
                    // Re-applies the current participant selection after each tracking update.
                    viewModel.selectParticipant(viewModel.selectedParticipantId.value)
                }
            }
        }
    }

    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) { }

        /**
         * Called when the bottom sheet changes its state.
         */
        override fun onStateChanged(view: View, state: Int) {
            when (state) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // When the race_detail item is selected, hiding the sheet keeps the POI
                    // selected. Otherwise the POI selection and device helper state are cleared
                    // and this view's lifecycle observer is removed.
                    if (binding.trackingNav.selectedItemId != R.id.race_detail) {
                        viewModel.selectPoi(null)
                        DeviceHelper.clear(requireContext())
                        DeviceHelper.lifecycleObserver.remove(viewLifecycleOwner)
                    }
                }
            }
        }
    }

    val participantPageCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // A position outside currentList gives null from getOrNull, so -1L is passed as the
        // participant id.
        override fun onPageSelected(position: Int) {
            // Only react while the participant pager is shown
            if (binding.participantPagerContainer.visibility == View.VISIBLE) {
                // Notify ViewModel
                viewModel.selectParticipant(participantPagerAdapter.currentList.getOrNull(position)?.id ?: -1L)
            }
        }
    }

    /**
     * Created during construction, which satisfies the rule that activity result launchers are
     * registered before the fragment is started. Results go to TrackingMenuHandler.
     */
    val locationPermissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), TrackingMenuHandler(this))

    /**
     * Same permission request as above, but the result is handled by TrackingMapCallbacks, which
     * the GPS start path uses.
     */
    val retryPermissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), TrackingMapCallbacks(this))

    /**
     * Requests a high-accuracy fix about every 5,000 ms and accepts fixes as often as every 2,500
     * ms.
     */
    val locationRequest = LocationRequest.create().apply {
        interval = 5_000L
        fastestInterval = 2_500L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    val locationCallback = object : com.google.android.gms.location.LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let {
                // Only the newest location of each batch is stored. A batch without a last
                // location is ignored.
                viewModel.lastLocation.value = it
            }
        }
    }

    /**
     * Built on first use for each view. It clears the anchor first so only this snackbar is shown there,
     * and it stays until dismissed.
     */
    private var gpsSnackbarHolder = gpsSnackbarLazy()

    /**
     * The first read of gpsSnackbar builds the snackbar for the current view.
     */
    val gpsSnackbar get() = gpsSnackbarHolder.value

    private fun gpsSnackbarLazy() = lazy {
        val anchor = binding.snackbarAnchor
        anchor.removeAllViews()
        EventSnackbar.make(anchor).apply {
            setMessage(parent.context.getString(R.string.gps_tracking_not_in_start_zone))
            setIcon(R.drawable.ic_error)
            setErrorTint()

            binding.closeImageButton.isVisible = false
            autoHide = false
        }
    }

    /**
     * Lazy, so requireContext runs on first use rather than during construction, when no context
     * is attached yet.
     */
    val locationServicesChecker by lazy {
        LocationServicesChecker(requireContext())
    }

    /**
     * Does nothing when permission is already held. Otherwise it asks for both fine and coarse
     * location at once.
     */
    fun requestLocationPermission() {
        if (!DeviceHelper.hasLocationPermission(requireContext())) {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    fun retryLocationPermission() {
        if (!DeviceHelper.hasLocationPermission(requireContext())) {
            retryPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * The permission check goes through DeviceHelper, which lint cannot see, hence the
     * suppression.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (DeviceHelper.hasLocationPermission(requireContext()))
            // Callbacks are delivered on the main looper into locationCallback, which writes
            // viewModel.lastLocation.
            com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(requireContext()).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        else
            requestLocationPermission()
    }

    /**
     * startTime is taken once, so the start passing and the TIMELINE session started by the first
     * callback use the same instant.
     */
    fun restartGps(data: GpsTrackingData, isRestart: Boolean) {
        val startTime = DateFormatter.now()

        viewModel.sendStartPassing(
            data,
            startTime,
            isRestart,
            { startGpsTracking(data, startTime, GpsTrackingService.Type.TIMELINE) },
            {
                // The second callback builds a restart dialog whose restart button hands data to
                // DialogClickListener.
                EventAlertDialogBuilder(requireContext()).apply {
                    setIcon(R.drawable.ic_reset, null)
                    setTitle(R.string.restart_gps_dialog_title)
                    setMessage(R.string.restart_gps_dialog_message)
                    setFourthButton(R.string.general_restart, DialogClickListener(this@TrackingMapFragment, data, 2))
                    setThirdButtonText(R.string.general_cancel)
                }.show()
            }
        )
    }

    /**
     * The fragment's own location updates stop before the tracking session starts. Without
     * permission, the request goes through retryPermissionLauncher instead.
     */
    fun startGpsTracking(data: GpsTrackingData, time: ZonedDateTime, type: GpsTrackingService.Type) {
        if (DeviceHelper.hasLocationPermission(requireContext())) {
            stopLocationUpdates()
            viewModel.startGpsTrackingSession(data, time, type)
        } else
            retryLocationPermission()
    }

    fun onPassingSelected(data: GpsTrackingData, isRestart: Boolean) {
        val timeline = data.startTimeline
        val race = data.race
        // An unknown distance becomes Double.MAX_VALUE, so it always counts as out of range.
        val distance = viewModel.distanceToStart.value ?: Double.MAX_VALUE

        val time = DateFormatter.now()

        // Example with a GPS-start TIMELINE race: at 180 m, 180 <= 250, so restartGps runs; at 300
        // m, only the out-of-range toast is shown. For a MIXED race, 300 m starts DISTANCE
        // tracking directly, with no start passing.
        when (race.triggerType) {
            PassingTriggerType.TIMELINE -> {
                if (timeline.isGpsStart)
                    when {
                        // Close enough to the start location
                        distance <= 250.0 -> restartGps(data, isRestart)
                        else -> Toast.makeText(requireContext(), R.string.gps_tracking_not_in_range_of_start_location, Toast.LENGTH_LONG).show()
                    }
                else
                    startGpsTracking(data, time, GpsTrackingService.Type.TIMELINE)
            }
            // A DISTANCE race starts tracking at once, whatever the distance.
            PassingTriggerType.DISTANCE -> {
                startGpsTracking(data, time, GpsTrackingService.Type.DISTANCE)
            }
            PassingTriggerType.MIXED -> {
                when {
                    // Close enough to the start location
                    distance <= 250.0 -> restartGps(data, isRestart)
                    else -> startGpsTracking(data, time, GpsTrackingService.Type.DISTANCE)
                }
            }
            else -> Unit
        }
    }

    /**
     * Called from onDestroyView and before each tracking session starts.
     */
    fun stopLocationUpdates() {
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(locationCallback)
    }

    /**
     * A null map is ignored.
     */
    fun enableMyLocation(map: com.google.android.gms.maps.GoogleMap?) {
        map?.setMyLocationEnabled(true)
    }

    companion object {

        /**
         * Waits for the map and its first load, styles it and stores it in the fragment.
         */
        suspend fun initMap(fragment: TrackingMapFragment) = with(fragment) {
            // Looks up the map fragment hosted in the binding's map container.
            val mapFragment = binding.map.getFragment<SupportMapFragment>()

            // Suspends until getMapAsync hands the map to MapListenerAdapter, which resumes the
            // continuation. Cancelling the view scope ends the wait.
            val map = suspendCancellableCoroutine<com.google.android.gms.maps.GoogleMap> { cont ->
                mapFragment.getMapAsync(
                    MapListenerAdapter(cont)
                )
            }

            // Waits for the map's first full load before it is styled and handed out.
            suspendCancellableCoroutine<Unit> {
                map.setOnMapLoadedCallback(ResumeOnCallback(it))
            }

            // The style is skipped when the fragment is no longer attached to a context.
            context?.let { ctx ->
                map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(ctx, R.raw.map_style))
            }
            map.getUiSettings().isMapToolbarEnabled = false
            map.setOnMarkerClickListener(
                TrackingMapCallbacks(this)
            )
            // The map is stored only after styling and listener setup, so the observers registered
            // after initMap see a fully prepared map.
            googleMap = map

            // Turns on the my-location layer when permission is held. Otherwise permission is
            // requested through locationPermissionLauncher.
            if (DeviceHelper.hasLocationPermission(requireContext()))
                enableMyLocation(googleMap)
            else
                requestLocationPermission()
        }
    }
}
