/*
 * Renders a participant's detail view inside a parent fragment, sharing that parent's
 * ParticipantDetailViewModel. onViewCreated styles header views with theme values and sets up
 * three lists: a column grid of stats, a multisport list and a splits list. It then attaches
 * observers to the view model's participant, combined data, rankings and multisport streams. The
 * grid's column count depends on measured width, so its layout manager and adapter are set at once
 * only when the recycler is already laid out; otherwise a layout-change listener is registered.
 */
package nu.veldezo.event_core.feature.participant_detail.after

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxItemDecoration
import app.time2.lazyNavController
import participantduring.SplitsObserver
import kotlin.math.floor
import participant.multisport.MultiSportStatsAdapter
import participant.multisport.TransitionSpacingDecoration
import nu.veldezo.event_core.databinding.ParticipantDetailAfterBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import nu.veldezo.lechampion.R
import participantresult.ExpandedObserver
import app.participant.ParticipantObserver
import app.participant.StatsLayoutChangeListener
import app.participants.ParticipantStatsAdapter
import app.splits.ui.SplitsAdapter
import app.event2.ThemeColors
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParticipantDetailAfterFragment : Hilt_ParticipantDetailAfterFragment(R.layout.participant_detail_after) {

    /**
     * The destroy callback detaches statsAdapter from the splits list, since that adapter lives as
     * long as the fragment and would otherwise keep pointing at the destroyed RecyclerView.
     */
    val binding: ParticipantDetailAfterBinding by viewBinding(
        ParticipantDetailAfterBinding::bind,
        onDestroyView = {
            splits.adapter = null
        }
    )

    /**
     * Scoped to the parent fragment, so this fragment observes the same instance and streams as
     * its parent instead of creating its own.
     */
    val viewModel: ParticipantDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    @JvmField val sharedHelper = lazyNavController()

    val splitsAdapter by lazy {
        // Reads viewLifecycleOwner, so the first access must come after the view exists;
        // onViewCreated is where it is first used.
        MultiSportStatsAdapter(viewLifecycleOwner)
    }

    private val statsAdapter = SplitsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        root.layoutTransition.setAnimateParentHierarchy(false)

        splitsStartTime.setTextColor(ThemeColors.getPrimaryColor())

        shareResultButton.setText(ThemeColors.getCurrentTheme().buttonTextRes)

        // Split stats into multiple columns
        statsRecycler.apply {
            // Wait for a layout pass when the measured width is not known yet
            if (!isLaidOut || isLayoutRequested) {
                // Before a layout pass measuredWidth can still be 0, which would give 0 columns,
                // so setup is left to the listener added here.
                addOnLayoutChangeListener(StatsLayoutChangeListener(this, this@ParticipantDetailAfterFragment))
            } else {
                // Column count is measured width over item width, rounded down: 1080 px over 320
                // px gives 3.375, so 3 columns, and the adapter gets the same count.
                layoutManager = ParticipantStatsLayoutManager(
                    requireContext(),
                    floor(measuredWidth / resources.getDimensionPixelSize(R.dimen.participant_stats_item_width).toFloat()).toInt()
                )

                adapter = ParticipantStatsAdapter(
                    floor(measuredWidth / resources.getDimensionPixelSize(R.dimen.participant_stats_item_width).toFloat()).toInt()
                )
            }

            addItemDecoration(
                FlexboxItemDecoration(requireContext()).apply {
                    setDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.flexbox_spacing)
                    )
                    setOrientation(FlexboxItemDecoration.HORIZONTAL)
                }
            )

            itemAnimator = null
        }

        multisportStatsRecycler.apply {
            addItemDecoration(TransitionSpacingDecoration())
            adapter = splitsAdapter
        }

        // This is the same SplitsAdapter instance that the rankings observer below fills with
        // splits.
        splits.adapter = statsAdapter

        // Observe the participant
        viewModel.participant.observe(viewLifecycleOwner, ParticipantObserver(this@ParticipantDetailAfterFragment))

        // Observe the combined data
        viewModel.combinedData.observe(viewLifecycleOwner, ExpandedObserver(this@ParticipantDetailAfterFragment, 0))

        // Observe the rankings
        viewModel.rankings.observe(viewLifecycleOwner, SplitsObserver(statsAdapter))

        // Observe the multisport stats
        viewModel.multisportStats.observe(viewLifecycleOwner, ExpandedObserver(this@ParticipantDetailAfterFragment, 1))
    }

    companion object
}
