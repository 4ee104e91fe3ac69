package app.ui.holders

import app.event.EventUnit

/**
 * Click listener for an [item], passing the clicked position and the item's type.
 */
class SelectableClickHandler(
    private val holder: SelectableViewHolder,
    private val item: EventUnit
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The value must be a Number; any other type throws ClassCastException.
        val pos = (value as Number).toInt()
        holder.onItemClick(pos, item.type)
    }
}
