/*
 * Once the stats view has been laid out, installs a flex layout manager and a stats adapter on the
 * recycler. Both use a span count equal to the number of fixed-width items that fit across the
 * view. The listener removes itself first, so it does this once.
 */
package app.participant

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.participants.ParticipantStatsAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import kotlin.math.floor
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import nu.veldezo.lechampion.R

class StatsLayoutChangeListener(
    private val recyclerView: RecyclerView,
    private val fragment: ParticipantDetailAfterFragment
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
        view.removeOnLayoutChangeListener(this)

        // The ratio is floored: a 1080 px view with 300 px items gives 3.6 and so 3 spans, and a
        // view narrower than one item gives 0.
        val spanCount = (
                view.measuredWidth.toFloat() /
                        recyclerView.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width)
                ).let {

                    floor(it).toInt()
                }

        val layoutManager: FlexboxLayoutManager = ParticipantStatsLayoutManager(fragment.requireContext(), spanCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = ParticipantStatsAdapter(spanCount)
    }
}
