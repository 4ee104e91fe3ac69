package nu.veldezo.event_core.data.model

import la.h_2

/**
 * Both positions default to null, so an empty JSON object is valid.
 */
@h_2(generateAdapter = true)
data class Positions(
	val gender: Int? = null,
	val overall: Int? = null,
)
