/*
 * Adds bottom spacing between rows of the notifications list. It looks one position ahead in the
 * fragment adapter's current list. Headers, the row just before a header and the final row get no
 * gap. Every other row gets the extra-small spacing dimension.
 */
package app.notifications

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notifications.viewholder.NotificationHeaderViewHolder
import nu.veldezo.event_core.feature.notifications.NotificationHeader
import nu.veldezo.event_core.feature.notifications.NotificationsFragment
import nu.veldezo.lechampion.R

class NotificationSpacingDecoration(private val fragment: NotificationsFragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No spacing below headers, below the last item or above a header
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder is NotificationHeaderViewHolder) {
            outRect.bottom = 0
            return
        }

        // getOrNull returns null past the end of the list, so the last row falls into the
        // zero-spacing case below.
        val nextPosition = parent.getChildAdapterPosition(view) + 1
        val nextItem = fragment.adapter.currentList.getOrNull(nextPosition)

        outRect.bottom = if (nextItem == null || nextItem is NotificationHeader) {
            0
        } else {
            fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_extra_small)
        }
    }
}
