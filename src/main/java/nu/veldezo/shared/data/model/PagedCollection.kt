package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonClass

/**
 * items defaults to an empty list when the key is absent; pagination has no default and may be
 * null.
 */
@JsonClass(generateAdapter = true)
open class PagedCollection<T>(
    val pagination: Pagination?,
    val items: List<T> = emptyList()
)
