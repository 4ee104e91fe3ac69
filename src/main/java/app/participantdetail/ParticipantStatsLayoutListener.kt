/*
 * Builds the stats grid once the host view has been laid out. It derives the column count from the
 * measured width and a fixed item-width dimension, then gives that same count to a new layout
 * manager and a new adapter.
 */
package app.participantdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.participants.ParticipantStatsAdapter
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import nu.veldezo.lechampion.R
import kotlin.math.floor

internal class ParticipantStatsLayoutListener(
    private val recyclerView: RecyclerView,
    private val fragment: ParticipantDetailDuringFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this a one-shot listener, so later layouts do not replace
        // the layout manager and adapter.
        view.removeOnLayoutChangeListener(this)

        val width = view.measuredWidth
        val itemWidth =
            recyclerView.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width)
        // For example, a width of 1080 and an item width of 320 give 3.375, which floors to 3. A
        // view narrower than one item gives 0.
        val spanCount = floor(width / itemWidth.toFloat()).toInt()

        val layoutManager = ParticipantStatsLayoutManager(fragment.requireContext(), spanCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = ParticipantStatsAdapter(spanCount)
    }
}
