/*
 * Shows one participant in a bottom sheet that opens fully expanded and never rests collapsed.
 * onStart loads the participant named by the navigation arguments. onViewCreated logs a view
 * event, colours the buttons with the event theme and attaches click dispatchers. It also
 * registers observers on the view model's LiveData, and those observers update the sheet. Follow
 * clicks arrive in the companion's onFollowClick. That method logs the click, expands the details
 * and hands the toggle to the activity-wide MainViewModel.
 */
package nu.veldezo.event_core.feature.participant_detail

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.click.DispatchClickListener
import app.clicks.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ActionGlobalFollowPinCodeFragment
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import app.time2.lazyNavController as navigatorLazy
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.FragmentParticipantDetailBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import participantdetail.DataObserver
import participantdetail.ExpandObserver
import app.participantdetail2.ParticipantChangedObserver
import app.participantdetail2.ParticipantDetailFragmentArgs
import app.participantdetail2.ParticipantStatsObserver
import app.participantdetail2.RefreshStatsAction
import app.participantdetail2.retrieveParticipantCoroutine
import app.navigation.navigateSafe
import app.event2.ThemeColors
import app.flow.Flows

class ParticipantDetailBottomSheetFragment : Hilt_ParticipantDetailBottomSheetFragment(
    R.layout.fragment_participant_detail_bottom_sheet,
) {
    val binding by viewBinding(FragmentParticipantDetailBottomSheetBinding::bind)
    val viewModel by viewModels<ParticipantDetailViewModel>()
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * This is resolved lazily, on first use, so it is read only after the fragment is attached.
     */
    val navigator by navigatorLazy()
    /**
     * The arguments are read from the fragment's bundle on first access, and that access throws if
     * the bundle is absent.
     */
    val args by navArgs<ParticipantDetailFragmentArgs>()

    // Closes the embedded screen when one is shown, otherwise opens the follow flow
    fun openFollowPinCode(participant: Participant) {
        // getFragment returns null when the content container holds no fragment, and that null
        // case leads to the follow flow.
        if (binding.content.getFragment<Fragment>() != null) {
            navigator.popBackStack()
        } else {
            navigator.navigateSafe(ActionGlobalFollowPinCodeFragment(participant.id))
        }
    }

    /** A trackable participant is opened through the follow pin code screen instead. */
    fun navigateToProfile(participant: Participant) = Flows.navigateSafe(navigator, participant.tracker)

    override fun onStart() {
        super.onStart()

        // The load runs in the view model's scope, so it is not cancelled when the fragment stops.
        // It runs again on every onStart, so returning to the sheet reloads the participant.
        val model = viewModel
        val participantId = args.participantId
        model.viewModelScope.launch {
            model.retrieveParticipantCoroutine(participantId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is logged each time a view is created, not only once per fragment instance.
        viewModel.analytics.tracker.track(
            AnalyticsEvent("participant_detail_view", EventParams.ParticipantParams(args.participantId))
        )

        with(binding) {
            participantProgress.setFinishedStrokeColor(ThemeColors.primaryColor())
            thisIsMeButton.apply {
                setTextColor(ThemeColors.buttonColor())
                setIconTint(ThemeColors.buttonColor())
                setOnClickListener(DispatchClickListener(this@ParticipantDetailBottomSheetFragment, 12))
            }
            shareButton.apply {
                setTextColor(ThemeColors.buttonColor())
                setIconTint(ThemeColors.buttonColor())
                setOnClickListener(
                    ClickHandler(
                        this@ParticipantDetailBottomSheetFragment, 11
                    )
                )
            }
        }

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and attached again with a new view.
        viewModel.profile.observe(viewLifecycleOwner, DataObserver(this, 0))
        viewModel.participant.observe(viewLifecycleOwner, ParticipantChangedObserver(this))
        viewModel.expandedData.observe(viewLifecycleOwner, ExpandObserver(this, 0))
        viewModel.liveStats.observe(viewLifecycleOwner, ParticipantStatsObserver(this))

        viewModel.notOwnProfile.observe(viewLifecycleOwner, DataObserver(this, 1))
        viewModel.updateEventsData.observe(viewLifecycleOwner, ExpandObserver(this, 1))
        viewModel.clickEventsData.observe(viewLifecycleOwner, DataObserver(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the superclass returns a dialog other than BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // With skipCollapsed, a dismiss gesture hides the sheet directly instead of stopping
            // at the peek height.
            behavior.skipCollapsed = true
        }
    }

    companion object {

        @JvmStatic
        fun onFollowClick(
            fragment: ParticipantDetailBottomSheetFragment,
            participant: Participant
        ) {
            val model = fragment.viewModel
            model.analytics.tracker.track(
                AnalyticsEvent("participant_detail_click_follow", EventParams.ParticipantParams(participant.id))
            )
            // The details are expanded before the toggle starts. requireContext throws if the
            // fragment is not attached when the click arrives.
            fragment.viewModel.setExpanded(true)
            fragment.mainViewModel.toggleFollow(
                fragment.requireContext(),
                participant,
                RefreshStatsAction(fragment)
            )
        }
    }
}
