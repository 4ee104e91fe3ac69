/*
 * Pairs an integer value with its caption; both are required.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicStatistics(
    val value: Int,
    val subtitle: String
)
