/*
 * Reads and writes any TimelineHeaderComponent by handing the work to a polymorphic adapter keyed
 * on a "type" field, where "button", "counter" and "statistics" select the subtype. The factory
 * obtains each subtype's own adapter from moshi, and when writing it emits the label together with
 * that subtype's fields.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.JsonWriter

class TimelineHeaderComponentJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineHeaderComponent>() {
	/**
	 * No default subtype is registered, so a missing "type", or one outside the three labels,
	 * makes a read fail instead of producing a value.
	 */
	@Suppress("UNCHECKED_CAST")
	private val polymorphicAdapter: JsonAdapter<TimelineHeaderComponent> =
		PolymorphicJsonAdapterFactory.of(TimelineHeaderComponent::class.java, "type")
			.withSubtype(TimelineHeaderComponent.Button::class.java, "button")
			.withSubtype(TimelineHeaderComponent.Counter::class.java, "counter")
			.withSubtype(TimelineHeaderComponent.Statistics::class.java, "statistics")
			.create(TimelineHeaderComponent::class.java, emptySet(), moshi) as JsonAdapter<TimelineHeaderComponent>

	override fun fromJson(reader: JsonReader): TimelineHeaderComponent? {
		return polymorphicAdapter.fromJson(reader)
	}

	override fun toJson(writer: JsonWriter, value: TimelineHeaderComponent?) {
		polymorphicAdapter.toJson(writer, value)
	}

}
