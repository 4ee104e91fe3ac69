/*
 * Holds a race's participant counts, records and average age; a count falls back to 0 only when
 * its key is absent, since an explicit JSON null stays null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStats(
    val total_participants_count: Int? = 0,
    val male_participants_count: Int? = 0,
    val female_participants_count: Int? = 0,
    val male_record: String? = null,
    val female_record: String? = null,
    val average_age: Int? = null,
) {
    /** The participant counts under the names the detail stats read. */
    val total get() = total_participants_count
    val totalMale get() = male_participants_count
    val totalFemale get() = female_participants_count
    /**
     * The three position getters return the same counts as the three total getters.
     */
    val overallPosition get() = total_participants_count
    val malePosition get() = male_participants_count
    val femalePosition get() = female_participants_count
}
