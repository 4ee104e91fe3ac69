package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import network.EnvelopedResponseConverter
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.Converter
import retrofit2.Retrofit
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Picks a response converter by the raw response type: kind 0 handles the event models,
 * any other kind handles paged collections.
 */
class ConverterFactory(private val moshi: Moshi, private val kind: Int) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Kind 0 serves event models; every other kind only recognizes paged collections.
        return when (kind) {
            0 -> {
                // Strips generic arguments so parameterized types like List<Shortcut> compare by
                // their class.
                val rawType = Types.getRawType(type)

                when {
                    // Deserialize timelines
                    rawType == Timeline::class.java -> TimelineConverter(moshi)

                    // Deserialize upcoming, today and finished events in one
                    rawType == EventsOverview::class.java -> EventsOverviewConverter(moshi)

                    // Deserialize shortcuts
                    rawType == Shortcut::class.java -> ShortcutConverter(moshi)

                    // Deserialize ranking responses
                    rawType == RankingPagedCollection::class.java -> RankingPagedCollectionConverter<Any>(
                        moshi,
                        type
                    )

                    // Deserialize shortcut lists
                    rawType == List::class.java && Types.collectionElementType(
                        type,
                        rawType
                    ) == Shortcut::class.java -> ShortcutListConverter(moshi)
                    else -> null
                }
            }

            // Deserialize "enveloped" responses for paged collections
            else -> {
                val rawType = Types.getRawType(type)
                // Exact class match, so subclasses of PagedCollection are not enveloped here.
                if (rawType == PagedCollection::class.java) {
                    EnvelopedResponseConverter<Any>(type, moshi)
                } else null
            }
        }
    }
}
