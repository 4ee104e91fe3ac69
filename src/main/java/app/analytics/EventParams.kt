/*
 * Builds the parameter maps sent with analytics events. Each subclass fixes its own keys, and most
 * also add the current event's id and name, read from ThemeColors when the instance is built.
 * Every value is a string or null, and null marks a parameter as absent, so the tracker drops that
 * entry before logging.
 */
package app.analytics

import analytics.params.AnalyticsParams
import app.event2.ThemeColors

/**
 * Holds the finished map, which parameters returns as is, so each instance's values are fixed when
 * it is constructed.
 */
sealed class EventParams(
    private val map: Map<String, String?>
) : AnalyticsParams {
    companion object {
        /**
         * An id of -1 stands for no current event, so it becomes a null value rather than the
         * string "-1".
         */
        private fun eventIdPair() =
            Pair("event_id", ThemeColors.eventId().takeIf { it != -1L }?.toString())

        /**
         * An empty event name also becomes null, so the tracker leaves event_name out.
         */
        private fun eventNamePair() =
            Pair("event_name", ThemeColors.eventName().takeIf { it.isNotEmpty() })
    }

    override val parameters: Map<String, Any?>
        get() = map

    /**
     * Adds no keys at all, not even the event id and name.
     */
    object NoParams : EventParams(emptyMap())

    class ScreenParams(
        screenClass: String
    ) : EventParams(
        mapOf(
            "screen_class" to screenClass,
            eventIdPair(),
            eventNamePair()
        )
    )

    class IdAndNameParams @JvmOverloads constructor(
        eventId: Long? = ThemeColors.eventId(),
        eventName: String? = ThemeColors.eventName()
    ) : EventParams(
        mapOf(
            "event_id" to eventId?.takeIf { it != -1L }?.toString(),
            "event_name" to eventName?.takeIf { it.isNotEmpty() }
        )
    )

    /**
     * race_title may be null; then only race_id and the event pair reach the tracker.
     */
    class RaceParams(
        raceId: Long,
        title: String?
    ) : EventParams(
        mapOf(
            "race_id" to raceId.toString(),
            "race_title" to title,
            eventIdPair(),
            eventNamePair()
        )
    )

    class SponsorParams(
        sponsorName: String?,
        sponsorCategory: String?
    ) : EventParams(
        mapOf(
            "sponsor_name" to sponsorName,
            "sponsor_category" to sponsorCategory,
            eventIdPair(),
            eventNamePair()
        )
    )

    class ParticipantParams(
        participantId: Long
    ) : EventParams(
        mapOf(
            "participant_id" to participantId.toString(),
            eventIdPair(),
            eventNamePair()
        )
    )

    class UpdateParams(
        updateId: Long,
        title: String
    ) : EventParams(
        mapOf(
            "update_id" to updateId.toString(),
            "update_title" to title,
            eventIdPair(),
            eventNamePair()
        )
    )

    class ShortcutParams(
        shortcutId: Long,
        title: String?
    ) : EventParams(
        mapOf(
            "shortcut_id" to shortcutId.toString(),
            "shortcut_title" to title,
            eventIdPair(),
            eventNamePair()
        )
    )

    class SocialParams(
        socialName: String
    ) : EventParams(
        mapOf(
            "social_name" to socialName,
            eventIdPair(),
            eventNamePair()
        )
    )

    class SelfieOverlayParams(
        selfieOverlayName: String
    ) : EventParams(
        mapOf(
            "selfie_overlay_name" to selfieOverlayName,
            eventIdPair(),
            eventNamePair()
        )
    )

    /**
     * The boolean is sent as the string "true" or "false".
     */
    class SignedInParams(
        signedIn: Boolean
    ) : EventParams(
        mapOf(
            "signed_in" to signedIn.toString(),
            eventIdPair(),
            eventNamePair()
        )
    )

    class EnabledParams(
        isEnabled: Boolean
    ) : EventParams(
        mapOf(
            "is_enabled" to isEnabled.toString(),
            eventIdPair(),
            eventNamePair()
        )
    )

    /** A selfie update opened (with the overlay it was made with, when known). */
    class Selfie(
        selfieId: Long,
        overlayName: String?
    ) : EventParams(
        mapOf(
            "selfie_id" to selfieId.toString(),
            "selfie_overlay_name" to overlayName,
            eventIdPair(),
            eventNamePair()
        )
    )
}
