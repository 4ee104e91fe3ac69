/*
 * Shows a participant's live race data in three lists: a general stats grid, multisport stats and
 * splits. Four LiveData streams from the view model shared with the parent fragment feed them
 * through observers. Adapters and decorations are set up first in onViewCreated, and the observers
 * are registered last, after the adapters are attached.
 */
package nu.veldezo.event_core.feature.participant_detail.during

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import app.participantdetail.ParticipantObserver as ParticipantDuringObserver
import dagger.hilt.android.AndroidEntryPoint
import app.time2.lazyNavController
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.flexbox.FlexboxItemDecoration
import kotlin.math.floor
import participant.multisport.MultiSportStatsAdapter
import participant.multisport.TransitionSpacingDecoration
import app.ui.binding.ParticipantDetailDuringBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import nu.veldezo.lechampion.R
import participantduring.ParticipantDetailObserver
import participantduring.SplitsObserver
import app.splits.ui.SplitsAdapter
import app.participants.ParticipantStatsAdapter
import app.event2.ThemeColors
import app.extensions.viewBinding

@AndroidEntryPoint
class ParticipantDetailDuringFragment : Hilt_ParticipantDetailDuringFragment(R.layout.participant_detail_during) {

    /**
     * The adapters are fields that outlive the view, so they are detached from these two recyclers
     * when the view is destroyed.
     */
    val binding: ParticipantDetailDuringBinding by viewBinding (
        ParticipantDetailDuringBinding::bind,
        onDestroyView = {
            multisportStatsRecycler.adapter = null
            splits.adapter = null
        }
    )

    val viewModel: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })
    @JvmField val statsHelper = lazyNavController()

    /**
     * Lazy because viewLifecycleOwner throws until the fragment has a view, so this must first be
     * read in or after onViewCreated.
     */
    val splitsAdapter = lazy { MultiSportStatsAdapter(viewLifecycleOwner) }
    @JvmField
    val statsAdapter = SplitsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stops layout transitions on the root from also animating the parent views. The root must
        // have a LayoutTransition, or this call throws.
        binding.root.layoutTransition.setAnimateParentHierarchy(false)

        binding.splitsStartTime.setTextColor(ThemeColors.primaryColor())

        // General stats
        binding.statsRecycler.apply {
            // The column count depends on the measured width, so wait for layout
            doOnLayout {
                // Width 1000 px with a 300 px item gives floor(3.33) = 3 columns. A view narrower
                // than one item gives 0.
                val columnCount = floor(measuredWidth / resources.getDimensionPixelSize(R.dimen.participant_stats_item_width).toFloat()).toInt()
                layoutManager = ParticipantStatsLayoutManager(requireContext(), columnCount)
                adapter = ParticipantStatsAdapter(columnCount)
            }

            // Add spacing dividers between the items
            addItemDecoration(FlexboxItemDecoration(requireContext()).apply {
                // getDrawable can return null, and that case fails here at once.
                setDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.flexbox_spacing) ?: throw IllegalArgumentException("Drawable cannot be null."))
                setOrientation(FlexboxItemDecoration.HORIZONTAL)
            })

            // Without an item animator, updates to stats items redraw in place with no change
            // animation.
            itemAnimator = null
        }

        // Multisport stats
        binding.multisportStatsRecycler.apply {
            addItemDecoration(TransitionSpacingDecoration())
            adapter = splitsAdapter.value
        }

        // Splits
        binding.splits.adapter = statsAdapter

        viewModel.participant.observe(viewLifecycleOwner, ParticipantDuringObserver(this))
        // The two ParticipantDetailObserver instances differ only in their second argument.
        viewModel.combinedData.observe(viewLifecycleOwner, ParticipantDetailObserver(this, 0))
        viewModel.rankings.observe(viewLifecycleOwner, SplitsObserver(statsAdapter))
        viewModel.multisportStats.observe(viewLifecycleOwner, ParticipantDetailObserver(this, 1))
    }
}
