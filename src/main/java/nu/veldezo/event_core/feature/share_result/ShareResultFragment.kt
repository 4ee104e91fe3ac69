/*
 * Shows a participant's race result over a fixed map and lets the user share it or upload a
 * selfie. onCreate passes the participant id from the navigation arguments to the view model. The
 * view model's participant LiveData then drives the selfie button's visibility and the overlay
 * image. The share and selfie clicks launch coroutines that report progress through the view
 * model's flag LiveData, and observers turn those flags back into the loading overlay and button
 * spinners. setupMap configures the map and stores it in map, and the binding's cleanup block
 * clears it again.
 */
package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import app.shareresult.ShareResultArgs
import app.shareresult.setupMap
import app.event2.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import nu.veldezo.event_core.databinding.FragmentShareResultBinding
import nu.veldezo.event_core.databinding.ViewPrivacyPopupBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class ShareResultFragment : Hilt_ShareResultFragment(R.layout.fragment_share_result) {

    /**
     * The block handed to the delegate sets map to null, so a GoogleMap tied to an old view is not
     * kept once the delegate runs it.
     */
    val binding: FragmentShareResultBinding by viewBinding(FragmentShareResultBinding::bind) {
        this@ShareResultFragment.map = null
    }

    val viewModel by viewModels<ShareResultViewModel>()
    val navController by lazyNavController()
    val navArgs by navArgs<ShareResultArgs>()
    /**
     * Stays null until setupMap has waited for the map to load and configured it, so a non-null
     * value is always a configured map.
     */
    var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning this value starts the view model's participant switchMap. Every observer
        // attached in onViewCreated then sees the participant for this argument.
        viewModel.eventId.value = navArgs.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.back.setOnClickListener { navController.navigateUp() }
        binding.raceLoader.indeterminateTintList = ThemeColors.loaderTint()
        binding.shareButton.setOnClickListener {
            // Clicks before the participant has loaded do nothing. The coroutine runs in the
            // fragment's lifecycleScope, not the view's. The callbacks use postValue, so they may
            // be called off the main thread.
            viewModel.participant.value?.let { participant ->
                lifecycleScope.launch {
                    shareResult(
                        participant = participant,
                        overlayImageView = binding.overlayImage,
                        flagShareToUI = { viewModel.sharingFlag.postValue(it) },
                        postImagePermissionToUI = { viewModel.selfieFlag.postValue(it) },
                        profileRepository = viewModel.profileRepository
                    )
                }
            }
        }
        binding.selfieButton.apply {
            setIconTint(ThemeColors.buttonTint())
            setTextColor(ThemeColors.buttonTint())
            setOnClickListener {
                // Follows the same pattern as sharing: nothing happens until participant has a
                // value, and upload progress is reported through uploadingFlag.
                viewModel.participant.value?.let { participant ->
                    lifecycleScope.launch {
                        uploadSelfie(
                            participant,
                            { viewModel.uploadingFlag.postValue(it) },
                            viewModel.profileRepository,
                            viewModel.participantsRepository
                        )
                    }
                }
            }
        }

        // The dialog opens only for a non-null consume() result, and the value it carries is not
        // used here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {

                val alertBuilder = AlertDialog.Builder(requireContext())
                alertBuilder.setTitle("Upload image")

                val alertView = ViewPrivacyPopupBinding.inflate(layoutInflater).root

                alertBuilder.setView(alertView)

                // Continue navigates to startFragment and then to docsFragment, so docsFragment is
                // opened after startFragment.
                alertBuilder.setPositiveButton("Continue") { _, _ -> navController.navigate(R.id.startFragment); navController.navigate(R.id.docsFragment) }

                alertBuilder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

                alertBuilder.setCancelable(true)

                val dialog: AlertDialog? = alertBuilder?.create()
                dialog?.show()
            }
        }

        // A null value counts as not loading, so the overlay stays hidden until sharingFlag is
        // first posted true.
        viewModel.sharing.observe(viewLifecycleOwner) { loading ->
            binding.raceLoadingOverlay.visibility = if (loading == true) View.VISIBLE else View.GONE
        }

        // Runs on every participant emission: anonymous participants lose the selfie button, and
        // the overlay image is redrawn for the new data.
        viewModel.participant.observe(viewLifecycleOwner) { participant ->
            participant?.let { participant ->
                if (participant.isAnonymous) binding.selfieButton.visibility = View.GONE
                else binding.selfieButton.visibility = View.VISIBLE
                lifecycleScope.launch { setParticipantOverlay(participant, binding.overlayImage, viewModel.raceRepository) }
            }
        }
        viewModel.uploading.observeSafely(viewLifecycleOwner) {
            binding.shareButton.isLoading = it
        }
        viewModel.selfie.observeSafely(viewLifecycleOwner) {
            binding.selfieButton.isLoading = it
        }

        setupMap(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * getMapAsync supplies the GoogleMap, then the second suspension waits for the map-loaded
     * callback before any setting changes. If the coroutine is cancelled during either wait, the
     * later resume is ignored and map is left unset.
     */
    private suspend fun setupMap() {

        val fragment = binding.map.getFragment<SupportMapFragment>()
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            fragment.getMapAsync { continuation.resume(it) }
        }
        // Wait until the map has finished loading before configuring it
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }
        // Gestures, the toolbar and marker taps are all turned off so the map acts as a fixed
        // picture.
        map.getUiSettings().setAllGesturesEnabled(false)
        val uiSettings = map.getUiSettings()
        try {
            // RemoteException is a checked exception, so it is rethrown as the Maps SDK's
            // unchecked RuntimeRemoteException.
            uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Returning true marks the tap as handled, so the default marker behaviour, such as
        // opening the info window, does not run.
        map.setOnMarkerClickListener { true }
        map.setOnMapClickListener { }

        // Assigned last, so map becomes non-null only after every setting above is applied.
        this.map = map
    }

    /** Loads and sets up the map (see setupMap); the route is drawn on it afterwards. */
    internal suspend fun initMap() = setupMap()

    companion object {
        /** The delegated properties' table, as the compiled click handlers read it (unused by them). */
        @JvmField
        val bindingProperties = arrayOf<kotlin.reflect.KProperty<Any>>()
    }
}
