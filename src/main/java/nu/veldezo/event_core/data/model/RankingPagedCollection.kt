/*
 * Holds one ranking page: optional pagination, required ranking metadata, and participants that
 * default to an empty list.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Pagination

@JsonClass(generateAdapter = true)
data class RankingPagedCollection(
    val pagination: Pagination?,
    val rankingMeta: RankingMeta,
    val items: List<Participant> = emptyList(),
)
