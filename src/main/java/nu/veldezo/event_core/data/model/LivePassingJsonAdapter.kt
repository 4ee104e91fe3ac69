/*
 * Converts LivePassing to and from a JSON object with nine snake_case keys, all required and none
 * nullable. Six delegate adapters serve the nine properties: the string, double and int delegates
 * are each shared by two properties, while participant, passing time and timeline have their own.
 * fromJson fills nullable locals while walking the object, checks each one after endObject in
 * declaration order and builds the data class with named arguments. toJson writes all nine keys
 * back in the order of the options list.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.ZonedDateTime

class LivePassingJsonAdapter(moshi: Moshi) : JsonAdapter<LivePassing>() {
    /**
     * selectName returns indices 0 to 8 in this order, so inserting a key means renumbering the
     * when branches in fromJson. A key not listed here yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chip_code", "participant", "passing_time", "speed", "timeline",
        "timeline_name", "race_id", "distance_from_start", "lap"
    )

    /**
     * Also used for timeline_name, so both string properties are read and written the same way.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chip_code")

    private val participantAdapter: JsonAdapter<Participant> =
        moshi.adapter(Participant::class.java, emptySet(), "participant")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "passing_time")

    /**
     * Built for the primitive double type and reused for distance_from_start as well as speed.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "speed")

    private val timelineAdapter: JsonAdapter<TimingLoop> =
        moshi.adapter(TimingLoop::class.java, emptySet(), "timeline")

    /**
     * Built for the primitive int type and reused for lap. JsonReader.nextInt rejects a number
     * that cannot be represented exactly as an int, such as 1.5, instead of truncating it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "race_id")

    /**
     * Each local starts null, so after the loop null means the key never appeared. Duplicate keys
     * overwrite earlier values, and an explicit JSON null for any key throws unexpectedNull during
     * the walk.
     */
    override fun fromJson(reader: JsonReader): LivePassing {
        var chipCode: String? = null
        var participant: Participant? = null
        var passingTime: ZonedDateTime? = null
        var speed: Double? = null
        var timeline: TimingLoop? = null
        var timelineName: String? = null
        var raceId: Int? = null
        var distanceFromStart: Double? = null
        var lap: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chipCode = stringAdapter.fromJson(reader)
                    if (chipCode == null) {
                        throw unexpectedNull("chip_code", "chip_code", reader)
                    }
                }

                1 -> {
                    participant = participantAdapter.fromJson(reader)
                    if (participant == null) {
                        throw unexpectedNull("participant", "participant", reader)
                    }
                }

                2 -> {
                    passingTime = zonedDateTimeAdapter.fromJson(reader)
                    if (passingTime == null) {
                        throw unexpectedNull("passing_time", "passing_time", reader)
                    }
                }

                3 -> {
                    speed = doubleAdapter.fromJson(reader)
                    if (speed == null) {
                        throw unexpectedNull("speed", "speed", reader)
                    }
                }

                4 -> {
                    timeline = timelineAdapter.fromJson(reader)
                    if (timeline == null) {
                        throw unexpectedNull("timeline", "timeline", reader)
                    }
                }

                5 -> {
                    timelineName = stringAdapter.fromJson(reader)
                    if (timelineName == null) {
                        throw unexpectedNull("timeline_name", "timeline_name", reader)
                    }
                }

                6 -> {
                    raceId = intAdapter.fromJson(reader)
                    if (raceId == null) {
                        throw unexpectedNull("race_id", "race_id", reader)
                    }
                }

                // Reads through the same delegate as speed, so distance_from_start accepts exactly
                // the numeric forms that speed does.
                7 -> {
                    distanceFromStart = doubleAdapter.fromJson(reader)
                    if (distanceFromStart == null) {
                        throw unexpectedNull("distance_from_start", "distance_from_start", reader)
                    }
                }

                8 -> {
                    lap = intAdapter.fromJson(reader)
                    if (lap == null) {
                        throw unexpectedNull("lap", "lap", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject comes before the checks, so the whole object is consumed even when a check
        // then throws. For a payload missing both speed and lap, only speed is reported, because
        // the checks stop at the first missing key in this order.
        reader.endObject()

        if (chipCode == null) {
            throw missingProperty("chip_code", "chip_code", reader)
        }

        if (participant == null) {
            throw missingProperty("participant", "participant", reader)
        }

        if (passingTime == null) {
            throw missingProperty("passing_time", "passing_time", reader)
        }

        if (speed == null) {
            throw missingProperty("speed", "speed", reader)
        }

        if (timeline == null) {
            throw missingProperty("timeline", "timeline", reader)
        }

        if (timelineName == null) {
            throw missingProperty("timeline_name", "timeline_name", reader)
        }

        if (raceId == null) {
            throw missingProperty("race_id", "race_id", reader)
        }

        if (distanceFromStart == null) {
            throw missingProperty("distance_from_start", "distance_from_start", reader)
        }

        if (lap == null) {
            throw missingProperty("lap", "lap", reader)
        }

        // Named arguments bind by parameter name, so reordering LivePassing's constructor leaves
        // this call correct. Adding a required property still needs a new key, local, branch and
        // check here.
        return LivePassing(
            chipCode = chipCode,
            participant = participant,
            passingTime = passingTime,
            speed = speed,
            timeline = timeline,
            timelineName = timelineName,
            raceId = raceId,
            distanceFromStart = distanceFromStart,
            lap = lap
        )
    }

    /**
     * Writes every property unconditionally, with keys in the order of the options list. The
     * output contains all nine required keys, so fromJson can read it back.
     */
    override fun toJson(writer: JsonWriter, value_: LivePassing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chip_code")
        stringAdapter.toJson(writer, value_.chipCode)

        writer.name("participant")
        participantAdapter.toJson(writer, value_.participant)

        writer.name("passing_time")
        zonedDateTimeAdapter.toJson(writer, value_.passingTime)

        writer.name("speed")
        doubleAdapter.toJson(writer, value_.speed)

        writer.name("timeline")
        timelineAdapter.toJson(writer, value_.timeline)

        writer.name("timeline_name")
        stringAdapter.toJson(writer, value_.timelineName)

        writer.name("race_id")
        intAdapter.toJson(writer, value_.raceId)

        writer.name("distance_from_start")
        doubleAdapter.toJson(writer, value_.distanceFromStart)

        writer.name("lap")
        intAdapter.toJson(writer, value_.lap)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LivePassing)"
}
