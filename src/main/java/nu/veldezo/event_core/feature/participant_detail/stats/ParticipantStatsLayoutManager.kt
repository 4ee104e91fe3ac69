package nu.veldezo.event_core.feature.participant_detail.stats

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Custom layout manager to ensure every [columns]th item starts a new flex line
 */
class ParticipantStatsLayoutManager(
    context: Context?,
    val columns: Int
) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    override fun getFlexItemAt(index: Int): View {
        // Items whose index is a multiple of columns are flagged to start a new line, so with
        // columns 3 indexes 0, 3 and 6 each begin a row. A columns value of 0 makes the modulo
        // throw.
        val view = super.getFlexItemAt(index)

        (view.layoutParams as LayoutParams).isWrapBefore = index % columns == 0

        return view
    }
}
