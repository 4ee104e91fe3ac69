/*
 * Reads and writes the app's settings in one shared preferences store, which must be assigned
 * before first use. Lists are saved as strings joined with semicolons and split back into lists
 * when read, and ids use -1 to mean none. The distance unit falls back to a default picked from
 * the device locale's country. Enabled features default to every feature.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.extensions.putPreference
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.global.Feature
import java.util.Locale

object AppPreferences {
    /**
     * Reading any property before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var defaultPreferences: SharedPreferences

    /**
     * Lowercase country codes, compared against the lowercased country of the default locale.
     */
    private val LEGACY_UNIT_COUNTRIES = listOf("us", "gb", "lr", "mm")

    object Keys {
        const val PREF_UNIT_DISTANCE = "unit_distance"
        const val PREF_SELECTED_EVENT_ID = "selected_event_id"
        const val PREF_NEWSLETTER_ASKED = "newsletter_asked"
        const val PREF_WELCOME_SHOWN = "welcome_shown"
        const val PREF_LAST_VIEWED_RACE = "last_viewed_race"
        const val PREF_LAST_VIEWED_RANKING = "last_viewed_ranking"
        const val PREF_LAST_VIEWED_RANKING_RACE = "last_viewed_ranking_race"
        const val PREF_ENABLED_FEATURES = "enabled_features"
    }

    val unitDistance: UnitDistance
        get() {
            val locale = java.util.Locale.getDefault()
            // Example: a locale with country GB picks MILES, and an empty country picks
            // KILOMETERS; a stored value overrides either default.
            val defaultUnitDistance =
                if (LEGACY_UNIT_COUNTRIES.any { it == locale.country.lowercase() }) {
                    UnitDistance.MILES
                } else {
                    UnitDistance.KILOMETERS
                }

            val unitDistance = defaultPreferences.getString(
                Keys.PREF_UNIT_DISTANCE, defaultUnitDistance.name
            )

            // Matches the stored string to an enum name; a name not found in UnitDistance throws
            // NoSuchElementException.
            return UnitDistance.values().first { it.name == unitDistance }
        }

    /**
     * The setter gets a different JVM name because setEnabledFeatures(List) already has the
     * signature the setter would otherwise take.
     */
    @set:JvmName("storeEnabledFeatures")
    var enabledFeatures: List<Feature>
        get() {
            // With no stored value, every feature counts as enabled.
            val default = Feature.values().joinToString(";")

            val enabledFeatures = defaultPreferences.getString(Keys.PREF_ENABLED_FEATURES, default)

            // An empty stored string means no feature is enabled, and an unknown name makes
            // valueOf throw IllegalArgumentException.
            return if (enabledFeatures.isNullOrEmpty()) {
                listOf()
            } else {
                enabledFeatures.split(";").map { Feature.valueOf(it) }
            }
        }
        // Stored as the names joined with ";", which the getter reads back.
        set(value) = setEnabledFeatures(value)

    /** The race last shown in the rankings; -1 for none. */
    var lastRankingRaceViewed: Long
        get() = defaultPreferences.getLong(Keys.PREF_LAST_VIEWED_RANKING_RACE, -1L)
        set(value) = defaultPreferences.edit { putLong(Keys.PREF_LAST_VIEWED_RANKING_RACE, value) }

    /** The ranking last shown; -1 for none. */
    var lastViewedRanking: Long
        get() = defaultPreferences.getLong(Keys.PREF_LAST_VIEWED_RANKING, -1L)
        set(value) = defaultPreferences.edit { putLong(Keys.PREF_LAST_VIEWED_RANKING, value) }

    /**
     * Exposed to Java as a static getter.
     */
    @JvmStatic
    val newsletterAskedIds: List<Long>
        get() {
            val newsletterAsked = defaultPreferences.getString(Keys.PREF_NEWSLETTER_ASKED, null)

            return if (newsletterAsked != null) {
                if (newsletterAsked.isEmpty()) {
                    listOf()
                } else {
                    // Example: "3;x;7" reads as [3, -1, 7], because entries that do not parse
                    // become -1.
                    newsletterAsked.split(";").map { it.toLongOrNull() ?: -1 }
                }
            } else {
                listOf()
            }
        }

    /**
     * Uses the same format as newsletterAskedIds and is written by setWelcomeShown.
     */
    val welcomeShownIds: List<Long>
        get() {
            val newsletterAsked = defaultPreferences.getString(Keys.PREF_WELCOME_SHOWN, null)

            return if (newsletterAsked != null) {
                if (newsletterAsked.isEmpty()) {
                    listOf()
                } else {
                    newsletterAsked.split(";").map { it.toLongOrNull() ?: -1 }
                }
            } else {
                listOf()
            }
        }

    /**
     * Both an unset key and a stored -1 yield null.
     */
    val selectedEventId: Long?
        get() = defaultPreferences.getLong(Keys.PREF_SELECTED_EVENT_ID, -1L).takeIf { it != -1L }

    /**
     * Replaces the whole stored list, so to add an id, pass the earlier ids together with the new
     * one.
     */
    fun setWelcomeShown(ids: List<Long>) {
        defaultPreferences.edit { putPreference(Keys.PREF_WELCOME_SHOWN to ids.joinToString(";")) }
    }

    fun setSelectedEventId(id: Long?) {
        // null is passed on as -1L, the same value the getter turns back into null.
        defaultPreferences.edit { putPreference(Keys.PREF_SELECTED_EVENT_ID to (id ?: -1L)) }
    }

    fun setEnabledFeatures(features: List<Feature>) {
        defaultPreferences.edit {
            putPreference(Keys.PREF_ENABLED_FEATURES to features.joinToString(";"))
        }
    }

    /**
     * Writes -1, the marker for none that the other last-viewed keys also use.
     */
    fun clearLastViewedRace() {
        defaultPreferences.edit {
            putPreference(Keys.PREF_LAST_VIEWED_RACE to -1L)
        }
    }

    /**
     * Stores -1, which lastViewedRanking reads as none.
     */
    fun clearLastViewedRanking() {
        defaultPreferences.edit {
            putPreference(Keys.PREF_LAST_VIEWED_RANKING to -1L)
        }
    }

    /**
     * Stores -1, which lastRankingRaceViewed reads as none.
     */
    fun clearLastViewedRankingRace() {
        defaultPreferences.edit {
            putPreference(Keys.PREF_LAST_VIEWED_RANKING_RACE to -1L)
        }
    }
}
