/*
 * Pairs a ranking with a flag saying whether it is selected.
 */
package app.event

import nu.veldezo.event_core.data.model.Ranking

data class SelectableRanking(val ranking: Ranking, val selected: Boolean)
