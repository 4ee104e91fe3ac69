/*
 * Maps the JSON strings "official" and "unofficial" to statuses, each holding the string resource
 * id of its header text.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import nu.veldezo.lechampion.R

enum class RankingStatus(val textRes: Int) {

    @Json(name = "official")
    OFFICIAL(R.string.ranking_header_official),

    @Json(name = "unofficial")
    UNOFFICIAL(R.string.ranking_header_unofficial),
}
