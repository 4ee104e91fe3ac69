/*
 * Turns a clicked adapter position into its Race and passes it to the adapter's onRaceClick.
 */
package app.task

import nu.veldezo.event_core.data.model.Race

class RaceItemClickLambda(
    val adapter: ProgramAdapter
) : (Int) -> Unit {

    override fun invoke(
        it: Int
    ) {
        val selectedRace: Race = adapter.getItem(it)
        adapter.onRaceClick.invoke(selectedRace)
    }

}
