/*
 * Describes one page of results: item totals, page size, current and total page numbers, and
 * neighbour links. All fields are required.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pagination(
    val total: Int,
    val count: Int,
    @Json(name = "per_page")
    val perPage: Int,
    @Json(name = "current_page")
    val currentPage: Int,
    @Json(name = "total_pages")
    val totalPages: Int,
    val links: Links
)
