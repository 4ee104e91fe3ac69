/*
 * Drives one page of the profile setup flow, which gets the user to turn on device location
 * services and grant fine-location permission. On each resume it reads both states from the system
 * and passes them to ProfileSetupGpsViewModel. The view observes that view model's combined status
 * and renders the text, colour and action button from it. The action button opens location
 * settings, requests the permission or moves on, depending on that status. Page changes go through
 * the ProfileSetupViewModel shared across the profileSetup navigation graph, always targeting this
 * page's number plus one.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

@AndroidEntryPoint
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment(R.layout.fragment_profile_setup_gps) {

    companion object {
        const val EXTRA_PAGE_NUMBER = "extra_page_number"
        const val EXTRA_IS_LAST_PAGE = "extra_is_last_page"
    }

    val binding by viewBinding(FragmentProfileSetupGpsBinding::bind)

    private val viewModel: ProfileSetupGpsViewModel by viewModels()

    val feedbackSheetViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. The granted flag from the system dialog goes straight to the
     * view model.
     */
    private val gpsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            viewModel.updatePermissionGranted(it)
        }

    /**
     * Falls back to -1 only when there are no arguments at all; a bundle lacking the key yields 0
     * from getInt.
     */
    private val pageNumber by lazy { arguments?.getInt(EXTRA_PAGE_NUMBER) ?: -1 }
    val isLastPage by lazy { arguments?.getBoolean(EXTRA_IS_LAST_PAGE, false) ?: false }

    // Location services and the permission can change outside the app, so both are re-read on every resume.
    override fun onResume() {
        super.onResume()
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // API 28 added a single location-enabled check. On older versions location counts as on if
        // either the network or the GPS provider is enabled.
        val isEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        // Compared with the LiveData's current value so the coroutine, and any repository write
        // inside it, runs only when the state differs from what the view model holds.
        if (isEnabled != viewModel.gpsEnabled.value) {
            // Launched in the view model's scope rather than the view lifecycle, so the suspending
            // repository update is not cancelled if the fragment stops right after.
            viewModel.viewModelScope.launch {
                viewModel.setLocationEnabled(isEnabled)
            }
        }

        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Safe to call on every resume because the view model drops values equal to the current
        // one.
        viewModel.updatePermissionGranted(isPermissionGranted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // With pageNumber 2 the title reads "2. " followed by the localized GPS title.
        title.text = String.format(
            "%d. %s",
            pageNumber,
            getString(
                R.string.profile_setup_gps_title,
            ),
        )

        skipButton.setTextColor(ThemeColors.onPrimaryColor)

        // Skip advances to the same sub-page as the AllSetUp action, whatever the current status
        // is.
        skipButton.setOnClickListener {
            feedbackSheetViewModel.setSubPage(
                requireArguments(),
                pageNumber + 1,
            )
        }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            gpsStatus.setText(status.titleRes)
            gpsStatus.setTextColor(ContextCompat.getColor(requireContext(), status.colorRes))

            gpsDescription.setText(status.descriptionRes)

            enableGpsButton.setText(status.actionRes)
            // The listener is replaced on every status emission, so a click acts on the status
            // delivered with that emission.
            enableGpsButton.setOnClickListener {
                when (status) {
                    ProfileSetupGpsViewModel.GpsStatus.Disabled -> {
                        enableGps()
                    }

                    ProfileSetupGpsViewModel.GpsStatus.Enabled -> {
                        requestPermission()
                    }

                    is ProfileSetupGpsViewModel.GpsStatus.AllSetUp -> {
                        // AllSetUp is a class rather than an object, hence the is check above. On
                        // the last page this branch takes no action.
                        if (!isLastPage) {
                            feedbackSheetViewModel.setSubPage(
                                requireArguments(),
                                pageNumber + 1,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the system location settings screen. The outcome is not returned here; onResume picks
     * it up when the user comes back.
     */
    private fun enableGps() {
        val enableLocationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(enableLocationIntent)
    }

    /**
     * Reached from the button only while the status is Enabled, that is, services on but
     * permission missing.
     */
    fun requestPermission() {
        gpsPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
