/*
 * Adapter for the row of overlay titles, where every row is an OverlayTextViewHolder. The selected
 * row is drawn fully opaque and the others at 0.4 alpha, and spacers pad the ends of the list. A
 * click reports the position to onSelected first, then moves the highlight.
 * OverlayPageChangeListener also writes selectedPosition when the pager changes page.
 */
package selfie

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.SelfieOverlay

class SelfieOverlayAdapter(
    private val onSelected: (position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val overlays: ArrayList<SelfieOverlay> = ArrayList()
    /**
     * Index of the highlighted row; it starts at 0, so the first overlay shows as selected before
     * any click.
     */
    var selectedPosition: Int = 0
    private val onClickListener = { position: Int ->
        onSelected.invoke(position)

        // What to do when the user selects another overlay
        if (position != selectedPosition) {
            // Both the old and new rows rebind so their alpha changes; clicking the already
            // selected row only calls onSelected.
            val previous = selectedPosition
            selectedPosition = position

            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return OverlayTextViewHolder.create(
            parent = parent,
            listener = onClickListener
        )
    }

    override fun getItemCount(): Int = overlays.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        with(holder as OverlayTextViewHolder) {
            val overlay = overlays[position]
            val selected = position == selectedPosition
            val last = position == overlays.lastIndex

            binding.titleView.text = overlay.name
            binding.titleView.alpha = if (selected) 1f else 0.4f

            // Only the first item gets the leading space
            binding.spaceFirst.isVisible = bindingAdapterPosition == 0
            binding.spaceEnd.isVisible = !last
            binding.spaceLast.isVisible = last
        }
    }
}
