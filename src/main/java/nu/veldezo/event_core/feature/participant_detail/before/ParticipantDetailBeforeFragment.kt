/*
 * Shows a participant's details before the race on a page inside a parent sheet. It binds the
 * layout, sets the map button's visibility from a feature flag, and passes participant updates
 * from the shared view model to an observer.
 */
package nu.veldezo.event_core.feature.participant_detail.before

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import features.FeatureManager as FeatureAccess
import app.ui.binding.ParticipantDetailBeforeBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.global.Feature
import participantbefore.ParticipantObserver
import app.extensions.viewBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class ParticipantDetailBeforeFragment : Hilt_ParticipantDetailBeforeFragment(R.layout.participant_detail_before) {

    val binding: ParticipantDetailBeforeBinding by viewBinding(ParticipantDetailBeforeBinding::bind)

    /**
     * Scoped to the parent sheet, so this fragment shares the sheet's view model (and its
     * participant id) with the other participant detail pages.
     */
    val viewModel: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The flag is read once, each time the view is created, so changing it later has no effect
        // until the view is rebuilt.
        binding.showOnMapButton.isVisible = FeatureAccess.isEnabled(Feature.LIVE_TRACKING)

        // Bound to viewLifecycleOwner, so updates stop when this page's view is destroyed.
        viewModel.participant.observe(viewLifecycleOwner, ParticipantObserver(this))
    }

}
