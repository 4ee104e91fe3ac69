/*
 * Shows one race's details in a bottom sheet dialog that opens fully expanded. Once the view
 * exists, it sets up layout transitions, the loading indicator colour and the POI list, and picks
 * the distance subtitle from the stored unit preference. It then connects the view model's live
 * data and the tracking refresher's updates to observers bound to the view lifecycle, and starts
 * the refresher. The block given to the binding delegate stops the refresher and drops those
 * observers again.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.databinding.FragmentRaceDetailBottomSheetBinding
import nu.veldezo.lechampion.R

import app.prefs.AppPreferences

import race.detail.ui.PoiAdapter
import race.detail.ui.PoiSelectedListener
import racedetail.RaceDetailObserver
import race.detail.ui.RaceObserver
import racedetail.RaceStatsObserver

import app.event2.ThemeColors

import tracking.TrackingRefresher

import app.time2.KeyboardUtils

import app.extensions.viewBinding

class RaceDetailBottomSheetFragment : Hilt_RaceDetailBottomSheetFragment(R.layout.fragment_race_detail_bottom_sheet) {

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding: FragmentRaceDetailBottomSheetBinding
        by viewBinding(FragmentRaceDetailBottomSheetBinding::bind) {
            // Undoes what onViewCreated set up: the periodic refresh, and every refresher observer
            // registered against this view's lifecycle owner.
            TrackingRefresher.stop(requireContext())
            TrackingRefresher.updates.removeObservers(viewLifecycleOwner)
        }

    /**
     * Scoped to this fragment; its SavedStateHandle carries the fragment arguments, which is where
     * the view model reads the race id.
     */
    private val viewModel by viewModels<RaceDetailViewModel>()

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    internal lateinit var poiAdapter: PoiAdapter

    private val keyboardUtils = KeyboardUtils.forFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep these layout transitions from animating their parent views
        binding.bottomSheet.layoutTransition.setAnimateParentHierarchy(false)
        binding.poiContainer.layoutTransition.setAnimateParentHierarchy(false)

        // Custom primary color for loading indicator
        binding.loadingIndicator.setIndicatorColor(ThemeColors.primary)

        // Set up the POI recycler
        poiAdapter = PoiAdapter(PoiSelectedListener(this))
        // A zero change duration makes rebinding a changed row instant instead of cross-faded.
        binding.poiRecycler.itemAnimator?.changeDuration = 0L
        binding.poiRecycler.adapter = poiAdapter

        // Set the subtitle according to the preferred unit
        binding.lengthSubtitle.text = getString(
            when (AppPreferences.unitDistance) {
                UnitDistance.MILES -> R.string.race_detail_statistics_total_miles
                UnitDistance.KILOMETERS -> R.string.race_detail_statistics_total_kilometers
            }
        )

        // Bind live data after view is created
        viewModel.state.observe(viewLifecycleOwner, RaceDetailObserver(this, 0))
        viewModel.race.observe(viewLifecycleOwner, RaceObserver(this))
        viewModel.raceStats.observe(viewLifecycleOwner, RaceStatsObserver(this, 0))
        viewModel.poiCache.observe(viewLifecycleOwner, RaceDetailObserver(this, 1))
        // Observers are registered before the refresher starts, so updates produced by the first
        // refresh already have a listener.
        TrackingRefresher.updates.observe(viewLifecycleOwner, RaceStatsObserver(this, 1))

        // Start regular refreshes every 30 seconds
        TrackingRefresher.start(requireContext(), 30_000L)
    }

    /**
     * Expanding and skipping the collapsed state means a downward drag dismisses the sheet instead
     * of stopping at peek height; the cast assumes the superclass builds a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        return dialog
    }
}
