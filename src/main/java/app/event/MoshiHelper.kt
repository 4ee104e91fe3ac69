/*
 * Writes a Long through its adapter, then starts the next JSON property name.
 */
package app.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

object MoshiHelper {

    @JvmStatic
    fun writeEntry(value: Long, valueAdapter: JsonAdapter<Long>, writer: JsonWriter, nextName: String) {
        valueAdapter.toJson(writer, value)
        writer.name(nextName)
    }
}
