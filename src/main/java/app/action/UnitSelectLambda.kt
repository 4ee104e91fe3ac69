/*
 * Handles a unit pick by passing the type to the adapter's saver, then redrawing that row.
 */
package app.action

import app.event.UnitType

class UnitSelectLambda(private val adapter: UnitSettingsAdapter) : (Int, UnitType) -> Unit {
    override fun invoke(position: Int, type: UnitType) {
        adapter.onUnitSelected(type)
        adapter.notifyItemChanged(position)
    }
}
