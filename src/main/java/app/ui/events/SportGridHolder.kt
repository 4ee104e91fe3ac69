/*
 * Shows sports through a nested RecyclerView that does not take part in nested scrolling. The
 * holder creates a RatioLayoutManager and a FixedSportCountAdapter, and the adapter forwards each
 * tapped sport to onSportClick. Only the adapter is installed on the inner RecyclerView in init.
 * create inflates the binding without attaching it.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.components.RatioLayoutManager
import nu.veldezo.event_core.data.model.Sport
import sports.SportBinding

/**
 * Shows sports in a nested list that does not scroll on its own.
 */
class SportGridHolder private constructor(
    val binding: SportBinding,
    val onSportClick: (Sport) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts as null; this class neither sets it nor adds it to the inner list.
     */
    var spacingDecoration: GridSpacingDecoration? = null

    /**
     * Exposed as a property; init does not assign it to the inner RecyclerView.
     */
    val layoutManager = RatioLayoutManager(binding.root.context, 0.33333334f)

    /**
     * The lambda forwards each tapped sport unchanged to the holder's callback.
     */
    val adapter = FixedSportCountAdapter { sport -> onSportClick(sport) }

    init {
        (binding.recyclerView as RecyclerView).apply {
            // Turning off nested scrolling keeps the inner list from passing scroll events to its
            // parent.
            isNestedScrollingEnabled = false
            // The this@SportGridHolder qualifier is needed because, inside apply, a plain adapter
            // would refer to the RecyclerView's own property.
            adapter = this@SportGridHolder.adapter
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSportClick: (Sport) -> Unit,
        ): SportGridHolder {
            val binding = SportBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return SportGridHolder(
                binding,
                onSportClick,
            )
        }
    }
}
