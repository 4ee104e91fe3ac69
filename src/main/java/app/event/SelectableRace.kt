/*
 * Pairs a race with a flag saying whether it is selected.
 */
package app.event

import nu.veldezo.event_core.data.model.Race

data class SelectableRace(val race: Race, val selected: Boolean)
