/*
 * Shows sports in a horizontally scrolling nested RecyclerView. The holder builds a horizontal
 * LinearLayoutManager and a SportCountAdapter, which forwards each tapped sport to onSportClick,
 * and installs both on the inner list in init. Through LayoutManagerHolder, outside code can reach
 * the layout manager.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Sport
import sports.SportBinding
import viewholder.LayoutManagerHolder

/**
 * A list of sports that can scroll horizontally.
 */
class SportListHolder private constructor(
    val binding: SportBinding,
    val onSportClick: (Sport) -> Unit,
) : RecyclerView.ViewHolder(binding.root), LayoutManagerHolder {

    /**
     * Stays null unless the code that binds the holder assigns it; this class never adds it to the
     * list.
     */
    var spacingDecoration: SportSpacingDecoration? = null

    /**
     * Horizontal and not reversed, so the first sport sits at the left edge.
     */
    override val layoutManager =
        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

    /**
     * Each click passes the sport straight to onSportClick.
     */
    val adapter = SportCountAdapter { sport -> onSportClick(sport) }

    init {
        (binding.recyclerView as RecyclerView).apply {
            // Both assignments need the this@SportListHolder qualifier, because inside apply the
            // plain names would refer to the RecyclerView's own layoutManager and adapter.
            layoutManager = this@SportListHolder.layoutManager
            adapter = this@SportListHolder.adapter
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSportClick: (Sport) -> Unit,
        ): SportListHolder {
            val binding = SportBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return SportListHolder(
                binding,
                onSportClick,
            )
        }
    }
}
