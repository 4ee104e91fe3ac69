/*
 * Converts Split to and from a JSON object with the keys split_name, pace, percentage and passing.
 * Each field has its own adapter, fetched once from Moshi at construction. For that reason the
 * Moshi instance must be able to supply an adapter for java.time.Duration. fromJson buffers each
 * value in a nullable local and requires all four once the object ends. toJson writes them in
 * option order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.Duration

class SplitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Split>() {

    /**
     * Index order: split_name is 0, pace 1, percentage 2 and passing 3; the when branches in
     * fromJson use these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("split_name", "pace",
        "percentage", "passing")

    private val splitNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "split_name")

    private val paceAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "pace")

    private val percentageAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "percentage")

    /**
     * The JSON form of passing is whatever this Duration adapter reads and writes.
     */
    private val passingAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "passing")

    override fun fromJson(reader: JsonReader): Split {
        var splitName: String? = null
        var pace: Long? = null
        var percentage: Double? = null
        var passing: Duration? = null

        reader.beginObject()
        // Unknown keys are skipped, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> splitName = splitNameAdapter.fromJson(reader)
                    ?: throw unexpectedNull("split_name", "split_name", reader)
                // Every field is required, so a JSON null for any of them throws with the reader's
                // path.
                1 -> pace = paceAdapter.fromJson(reader) ?: throw unexpectedNull("pace", "pace",
                    reader)
                2 -> percentage = percentageAdapter.fromJson(reader) ?: throw unexpectedNull("percentage", "percentage", reader)
                3 -> passing = passingAdapter.fromJson(reader) ?: throw unexpectedNull("passing", "passing", reader)
            }
        }
        reader.endObject()

        // A key never seen leaves its local null, and the first such field in this argument order
        // throws. For example, an object holding only split_name fails on pace.
        return Split(
            splitName = splitName ?: throw missingProperty("split_name", "split_name", reader),
            pace = pace ?: throw missingProperty("pace", "pace", reader),
            percentage = percentage ?: throw missingProperty("percentage", "percentage", reader),
            passing = passing ?: throw missingProperty("passing", "passing", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Split?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("split_name")
        splitNameAdapter.toJson(writer, value.splitName)
        writer.name("pace")
        paceAdapter.toJson(writer, value.pace)
        writer.name("percentage")
        percentageAdapter.toJson(writer, value.percentage)
        writer.name("passing")
        passingAdapter.toJson(writer, value.passing)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Split)"
    }
}
