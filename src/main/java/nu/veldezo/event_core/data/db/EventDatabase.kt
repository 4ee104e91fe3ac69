/*
 * Declares the DAO accessors of a Room database, one abstract getter per DAO type. Callers get all
 * table access through one instance of this class rather than building DAOs themselves. A subclass
 * supplies the bodies of the getters. Adding a DAO means adding a getter here.
 */
package nu.veldezo.event_core.data.db

import androidx.room.RoomDatabase
import app.data.dao.ArticleDao
import app.data.dao.ContactDao
import app.data.dao.EventDao
import app.data.dao.NotificationsCacheDao
import app.data.dao.EventDetailDao
import app.data.dao.EventFilterDao
import app.data.dao.FavouriteEventsCacheDao
import app.data.dao.LivePassingDao
import app.data.dao.SponsorCategoryQueries
import app.data.dao.ParticipantDao
import app.data.dao.ParticipantSplitsDao
import app.data.dao.ParticipantStatusDao
import app.data.dao.GpsLiveTrackingSessionDao
import app.data.dao.RaceDao
import app.data.dao.RankingDao
import app.data.dao.RankingFilterDao
import app.data.dao.RankingsCacheDao
import app.data.dao.ProfileQueries
import app.data.dao.PoiCacheDao
import app.data.dao.SettingsDao
import app.data.dao.TimelineQueries
import app.data.dao.ShortcutDao
import app.data.dao.ShortcutDao2
import app.data.dao.StageDao

/**
 * Every member is an abstract getter with no arguments, so this class holds no state of its own.
 * All data work happens in the returned DAOs.
 */
abstract class EventDatabase : RoomDatabase() {
    abstract fun getParticipantDao(): ParticipantDao

    abstract fun getParticipantSplitsDao(): ParticipantSplitsDao

    abstract fun getParticipantStatusDao(): ParticipantStatusDao

    abstract fun getGpsLiveTrackingSessionDao(): GpsLiveTrackingSessionDao

    abstract fun getRaceDao(): RaceDao

    abstract fun getRankingDao(): RankingDao

    abstract fun getRankingFilterDao(): RankingFilterDao

    abstract fun getRankingsCacheDao(): RankingsCacheDao

    /**
     * Returns ProfileQueries even though the getter is named for a DAO. Callers look the accessor
     * up by this name.
     */
    abstract fun getProfileDao(): ProfileQueries

    abstract fun getPoiCacheDao(): PoiCacheDao

    abstract fun getSettingsDao(): SettingsDao

    abstract fun getTimelineDao(): TimelineQueries

    abstract fun getShortcutDao(): ShortcutDao

    /**
     * ShortcutDao2 is a separate type from ShortcutDao, so it needs its own getter. Neither getter
     * replaces the other.
     */
    abstract fun getShortcutDao2(): ShortcutDao2

    abstract fun getStageDao(): StageDao

    abstract fun getSponsorCategoryDao(): SponsorCategoryQueries

    abstract fun getArticleDao(): ArticleDao

    abstract fun getContactDao(): ContactDao

    abstract fun getEventDao(): EventDao

    /**
     * NotificationsCacheDao and EventDao are separate types; each needs its own getter.
     */
    abstract fun getNotificationsCacheDao(): NotificationsCacheDao

    abstract fun getEventDetailDao(): EventDetailDao

    abstract fun getEventFilterDao(): EventFilterDao

    abstract fun getFavouriteEventsCacheDao(): FavouriteEventsCacheDao

    abstract fun getLivePassingDao(): LivePassingDao
}
