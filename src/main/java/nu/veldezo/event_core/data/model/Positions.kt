package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * Both positions default to null, so an empty JSON object is valid.
 */
@JsonClass(generateAdapter = true)
data class Positions(
	val gender: Int? = null,
	val overall: Int? = null,
) {
	/** The positions under the names the result stats read. */
	val overallPosition get() = overall
	val genderPosition get() = gender
}
