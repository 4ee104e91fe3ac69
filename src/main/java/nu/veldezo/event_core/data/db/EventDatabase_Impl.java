/*
 * Implements the abstract EventDatabase on Room. createOpenHelper gives Room a delegate that
 * creates, drops, opens and validates twenty-four SQLite tables. createInvalidationTracker lists
 * the same tables for change observation, and clearAllTables empties them. The table names must
 * therefore agree across createAllTables, dropAllTables, onValidateSchema, the tracker list and
 * clearAllTables, and any column change must also change the identity hash stored in
 * room_master_table. Each DAO getter builds its implementation on the first call inside
 * synchronized(this) and caches it in a volatile field, so all callers of one database object
 * share a single instance per DAO.
 */
package nu.veldezo.event_core.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.converter.CountryConverter;
import app.data.dao.ArticleDao;
import app.data.dao.ArticleDao2;
import app.data.dao.ContactDao;
import app.data.dao.ContactInfoDao;
import app.data.dao.EventDao;
import app.data.dao.NotificationsCacheDao;
import app.data.dao.NotificationsCacheDaoImpl;
import app.data.dao.EventDaoImpl;
import app.data.dao.EventDetailDao;
import app.data.dao.EventsOverviewDaoImpl;
import app.data.dao.EventFilterDao;
import app.data.dao.EventFilterDaoImpl;
import app.data.dao.FavouriteEventsCacheDao;
import app.data.dao.FavouriteEventsCacheDaoImpl;
import app.data.dao.LivePassingDao;
import app.data.dao.LivePassingDaoImpl;
import app.data.dao.SponsorCategoryQueries;
import app.data.dao.SponsorCategoryDao;
import app.data.dao.ParticipantDao;
import app.data.dao.ParticipantDaoImpl;
import app.data.dao.PoiCacheDao;
import app.data.dao.PoiCacheDao_Impl;
import app.data.dao.ParticipantSplitsDao;
import app.data.dao.ParticipantSplitsDao_Impl;
import app.data.dao.ParticipantStatusDao;
import app.data.dao.TimetableCacheDaoImpl;
import app.data.dao.GpsLiveTrackingSessionDao;
import app.data.dao.GpsTrackingSessionDao;
import app.data.dao.RaceDao;
import app.data.dao.RaceDaoImpl;
import app.data.dao.RankingDao;
import app.data.dao.RankingDaoImpl;
import app.data.dao.RankingFilterDao;
import app.data.dao.RankingFilterDaoImpl;
import app.data.dao.RankingsCacheDao;
import app.data.dao.RankingsCacheDaoImpl;
import app.data.dao.ProfileQueries;
import app.data.dao.ProfileDao;
import app.data.dao.SettingsDao;
import app.data.dao.TimelineQueries;
import app.data.dao.TimelineDao;
import app.data.dao.AnonymousSettingsDao_Impl;
import app.data.dao.ShortcutDao;
import app.data.dao.ShortcutDao2;
import app.data.dao.ListShortcutsCacheDao;
import app.data.dao.ShortcutDaoImpl;
import app.data.dao.StageDao;
import app.data.dao.MultiSportStatsDaoImpl;
import app.util.JsonConverters;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Silences unchecked and deprecation compiler warnings for the whole class; it has no effect on
 * what the code does at runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDatabase_Impl extends EventDatabase {
  // Cache for getEventDao. volatile makes an instance written inside the synchronized block
  // visible to later unsynchronized reads, which is what lets the getter skip the lock once the
  // field is set.
  public volatile EventDaoImpl _eventDao;

  // Cache for getTimelineDao, which exposes the TimelineDao held here through the TimelineQueries
  // type; it stays null until the first call.
  public volatile TimelineDao _settingsDao2;

  // Cache for getLivePassingDao; set once, under the database's monitor, to a LivePassingDaoImpl
  // bound to this database.
  public volatile LivePassingDaoImpl _livePassingDao;

  // Cache for getRaceDao, holding the RaceDaoImpl that the getter returns as RaceDao.
  public volatile RaceDaoImpl _raceDao;

  // Cache for getParticipantDao; after the first call every caller shares this ParticipantDaoImpl.
  public volatile ParticipantDaoImpl _participantDao;

  // Cache for getParticipantSplitsDao, holding a ParticipantSplitsDao_Impl once created.
  public volatile ParticipantSplitsDao_Impl _participantSplitsDao;

  // Cache for getStageDao, which returns the MultiSportStatsDaoImpl stored here as a StageDao.
  public volatile MultiSportStatsDaoImpl _stageDao;

  // Cache for getRankingFilterDao; null until the first call constructs a RankingFilterDaoImpl.
  public volatile RankingFilterDaoImpl _rankingFilterDao;

  // Cache for getParticipantStatusDao, which stores a TimetableCacheDaoImpl here and hands it out
  // as ParticipantStatusDao.
  public volatile TimetableCacheDaoImpl _participantStatusDao;

  // Cache for getContactDao, holding the ContactInfoDao instance returned as ContactDao.
  public volatile ContactInfoDao _contactDao;

  // Cache for getSponsorCategoryDao, which fills it with a SponsorCategoryDao and returns it as
  // SponsorCategoryQueries.
  public volatile SponsorCategoryDao _locationDao;

  // Cache for getProfileDao, which fills it with a ProfileDao and returns it as ProfileQueries.
  public volatile ProfileDao _routeDao;

  // Cache for getNotificationsCacheDao, holding a NotificationsCacheDaoImpl after the first call.
  public volatile NotificationsCacheDaoImpl _eventDao2;

  // Cache for getRankingDao; set once to a RankingDaoImpl.
  public volatile RankingDaoImpl _rankingDao;

  // Cache for getRankingsCacheDao; set once to a RankingsCacheDaoImpl.
  public volatile RankingsCacheDaoImpl _rankingsCacheDao;

  // Cache for getPoiCacheDao, which stores a PoiCacheDao_Impl here.
  public volatile PoiCacheDao_Impl _participantMultiSportStatsDao;

  // Cache for getEventDetailDao, which stores an EventsOverviewDaoImpl here and returns it as
  // EventDetailDao.
  public volatile EventsOverviewDaoImpl _eventDetailDao;

  // Cache for getFavouriteEventsCacheDao, holding a FavouriteEventsCacheDaoImpl once built.
  public volatile FavouriteEventsCacheDaoImpl _favouriteEventsCacheDao;

  // Cache for getEventFilterDao, holding an EventFilterDaoImpl once built.
  public volatile EventFilterDaoImpl _eventFilterDao;

  // Cache for getArticleDao, which stores an ArticleDao2 here and returns it as ArticleDao.
  public volatile ArticleDao2 _articleDao;

  // Cache for getShortcutDao2, which stores a ListShortcutsCacheDao here and returns it as
  // ShortcutDao2.
  public volatile ListShortcutsCacheDao _shortcutDao2;

  // Cache for getShortcutDao, holding a ShortcutDaoImpl once built.
  public volatile ShortcutDaoImpl _shortcutDao;

  // Cache for getSettingsDao, which stores an AnonymousSettingsDao_Impl here and returns it as
  // SettingsDao.
  public volatile AnonymousSettingsDao_Impl _settingsDao;

  // Cache for getGpsLiveTrackingSessionDao, which stores a GpsTrackingSessionDao here and returns
  // it as GpsLiveTrackingSessionDao.
  public volatile GpsTrackingSessionDao _pushTokenDao;

  // Builds the open helper Room uses for every connection. The RoomOpenHelper callback decides,
  // when SQLite opens the file, whether to create tables, run migrations, or check the stored
  // schema hash. Nothing is opened here; the file is first touched when the returned helper hands
  // out a database.
  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 212 is the schema version handed to the delegate. If a device holds an older version and no
    // Migration covers the gap, RoomOpenHelper either drops and recreates every table through
    // dropAllTables and createAllTables, when destructive migration is enabled, or throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(212) {
      // Runs when SQLite creates a new file, and again after dropAllTables during a destructive
      // migration. Every CREATE uses IF NOT EXISTS, so rerunning it does no harm. Column types,
      // NOT NULL flags and key order here must stay identical to the TableInfo entries in
      // onValidateSchema; otherwise a fresh install works but a migrated database fails
      // validation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Twenty-nine columns keyed by id alone. is_favorite is a NOT NULL INTEGER, so an insert
        // that leaves it NULL is rejected. latitude and longitude are nullable REAL, so an event
        // without coordinates stores NULL rather than 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT, `logo_url` TEXT, `timeline_welcome_image_url` TEXT, `timeline_welcome_title` TEXT, `timeline_welcome_text` TEXT, `tracking_image_url` TEXT, `live_tracking_title` TEXT, `live_tracking_text` TEXT, `date_from` TEXT, `color_primary` TEXT, `color_secondary` TEXT, `city` TEXT NOT NULL, `country` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `description` TEXT, `all_sports` TEXT NOT NULL, `state` TEXT NOT NULL, `register_url` TEXT, `website` TEXT, `active_runner_count` INTEGER, `application` TEXT, `is_favorite` INTEGER NOT NULL, `privacy_policy_url` TEXT, `terms_conditions_url` TEXT, `selfie_overlay_type` TEXT, `features` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // header, shortcuts and updates are NOT NULL while pagination may be NULL; binding NULL to
        // any of the first three fails with a constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`id` INTEGER NOT NULL, `pagination` TEXT, `header` TEXT NOT NULL, `shortcuts` TEXT NOT NULL, `updates` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key is the pair (chip_code, race_id), so a chip keeps at most one row per race. A
        // second passing for the same chip and race hits the primary key instead of adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_passing` (`chip_code` TEXT NOT NULL, `participant` TEXT NOT NULL, `passing_time` TEXT NOT NULL, `speed` REAL NOT NULL, `timeline` TEXT NOT NULL, `timeline_name` TEXT NOT NULL, `race_id` INTEGER NOT NULL, `distance_from_start` REAL NOT NULL, `lap` INTEGER NOT NULL, PRIMARY KEY(`chip_code`, `race_id`))");
        // route and register_url are the only nullable columns; distance and average_speed are NOT
        // NULL REAL, so a race must carry numbers for both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `race` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `start` TEXT NOT NULL, `distance` REAL NOT NULL, `state` TEXT NOT NULL, `sport` TEXT NOT NULL, `start_type` TEXT NOT NULL, `statistics` TEXT NOT NULL, `route` TEXT, `timelines` TEXT NOT NULL, `register_url` TEXT, `trigger_type` TEXT NOT NULL, `average_speed` REAL NOT NULL, PRIMARY KEY(`id`))");
        // `order` is an SQL keyword, which is why names are quoted in backticks. It and
        // current_position are nullable INTEGERs. race_id is a plain NOT NULL column with no
        // foreign key to race, so a participant row can exist without a matching race row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant` (`id` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `chip_code` TEXT, `start_number` TEXT, `start` TEXT NOT NULL, `ranking_start` TEXT, `finish_time` TEXT, `race_id` INTEGER NOT NULL, `race_distance` REAL NOT NULL, `current_position` INTEGER, `gender` TEXT, `state` TEXT NOT NULL, `positions` TEXT NOT NULL, `speed` REAL NOT NULL, `is_following` INTEGER NOT NULL, `is_linked_participant` INTEGER NOT NULL, `profile` TEXT, `event` TEXT, `race` TEXT, `last_passing` TEXT, `order` INTEGER, PRIMARY KEY(`id`))");
        // Two of the four index names contain spaces and all are quoted. onValidateSchema looks
        // them up by these exact strings, so renaming an index here alone makes validation of a
        // migrated database fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `Order` ON `participant` (`order`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `Start number` ON `participant` (`start_number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `Following` ON `participant` (`is_following`)");
        // Composite index with is_following first, so SQLite can use it for lookups on
        // is_following alone as well as on is_following together with race_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `Following + Race ID` ON `participant` (`is_following`, `race_id`)");
        // participant_splits and participant_multisport_stats each hold one TEXT payload per
        // participantId. Neither references participant, so deleting a participant leaves these
        // rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant_splits` (`participantId` INTEGER NOT NULL, `splits` TEXT NOT NULL, PRIMARY KEY(`participantId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant_multisport_stats` (`participantId` INTEGER NOT NULL, `stats` TEXT NOT NULL, PRIMARY KEY(`participantId`))");
        // The key is (rankingId, eventId), so the same ranking id can carry a separate filter row
        // for each event.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ranking_filter` (`rankingId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `name` TEXT NOT NULL, `parameters` TEXT NOT NULL, PRIMARY KEY(`rankingId`, `eventId`))");
        // One items payload per raceId; writing a race's timetable again targets the same key
        // instead of adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_cache` (`raceId` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`raceId`))");
        // description, address and social_links are NOT NULL; phone_number, email_address and
        // website may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_info` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, `address` TEXT NOT NULL, `phone_number` TEXT, `email_address` TEXT, `website` TEXT, `social_links` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This is the only AUTOINCREMENT key in the schema. SQLite assigns id when NULL is
        // inserted, never reuses an id, and records the highest one in sqlite_sequence.
        // clearAllTables deletes rows without resetting sqlite_sequence, so if ids 1 to 3 existed
        // before a clear, the next insert still gets 4.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sponsor_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `items` TEXT NOT NULL, `description` TEXT)");
        // is_private, following_count and followers_count are NOT NULL INTEGERs. participant and
        // event_settings are nullable TEXT, so a profile may exist with neither.
        db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `date_of_birth` TEXT, `email` TEXT, `country` TEXT, `pincode` TEXT, `gender` TEXT, `avatar_url` TEXT, `is_private` INTEGER NOT NULL, `event_settings` TEXT, `participant` TEXT, `following_count` INTEGER NOT NULL, `followers_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One notifications payload per eventId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_cache` (`eventId` INTEGER NOT NULL, `notifications` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // The key is (id, race_id), so the same ranking id may appear under several races as
        // separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ranking` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `race_id` INTEGER NOT NULL, `status` TEXT NOT NULL, `filterable` INTEGER NOT NULL, PRIMARY KEY(`id`, `race_id`))");
        // The key is (eventId, rankingId), with the event column first; one rankings payload per
        // ranking of an event.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rankings_cache` (`eventId` INTEGER NOT NULL, `rankingId` INTEGER NOT NULL, `rankings` TEXT NOT NULL, PRIMARY KEY(`eventId`, `rankingId`))");
        // The key is (eventId, raceId); one pois payload per race of an event.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_cache` (`eventId` INTEGER NOT NULL, `raceId` INTEGER NOT NULL, `pois` TEXT NOT NULL, PRIMARY KEY(`eventId`, `raceId`))");
        // All five list-like columns are NOT NULL TEXT, keyed by id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events_overview` (`id` INTEGER NOT NULL, `sports` TEXT NOT NULL, `today` TEXT NOT NULL, `upcoming` TEXT NOT NULL, `finished` TEXT NOT NULL, `countries` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_events_cache` (`id` INTEGER NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Every filter column is nullable, so a row with only id set is valid. sort_desc is a
        // nullable INTEGER and can hold NULL as well as a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_filter` (`id` INTEGER NOT NULL, `query` TEXT, `sport` TEXT, `date` TEXT, `date_from` TEXT, `country` TEXT, `distance` TEXT, `state` TEXT, `radius` TEXT, `sort_by` TEXT, `sort_desc` INTEGER, PRIMARY KEY(`id`))");
        // featured and sponsored are NOT NULL INTEGERs and published_from is NOT NULL TEXT;
        // image_url and both button fields may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `contents` TEXT NOT NULL, `btn_text` TEXT, `btn_url` TEXT, `published_from` TEXT NOT NULL, `featured` INTEGER NOT NULL, `sponsored` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `list_shortcuts_cache` (`eventId` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // The table name is plural, shortcuts; name and subtitle are required, while description
        // and both button columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `btn_url` TEXT, `btn_text` TEXT, PRIMARY KEY(`id`))");
        // One settings payload per eventId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_settings` (`eventId` INTEGER NOT NULL, `settings` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // Unlike most tables, these column names are camelCase (lastPassing, serviceType); queries
        // and onValidateSchema must use the same spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gps_live_tracking_session` (`id` INTEGER NOT NULL, `participant` TEXT NOT NULL, `race` TEXT NOT NULL, `lastPassing` TEXT NOT NULL, `serviceType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table is created alongside the entity tables, so the hash row below
        // can be written on a fresh database.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, id 42, holding the identity hash. It must equal
        // the first hash passed to RoomOpenHelper below, because Room compares the stored value
        // with that hash on later opens and refuses to open a database that does not match.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a18e75e59f873ef30baa4ad670e5f76')");
      }

      // Called for a destructive migration, just before createAllTables rebuilds everything, so
      // all data in the twenty-four tables is lost. No table declares a foreign key, so drop order
      // does not matter, and the participant indexes disappear with their table. room_master_table
      // is left in place because createAllTables overwrites its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `event`");
        db.execSQL("DROP TABLE IF EXISTS `timeline`");
        db.execSQL("DROP TABLE IF EXISTS `live_passing`");
        db.execSQL("DROP TABLE IF EXISTS `race`");
        db.execSQL("DROP TABLE IF EXISTS `participant`");
        db.execSQL("DROP TABLE IF EXISTS `participant_splits`");
        db.execSQL("DROP TABLE IF EXISTS `participant_multisport_stats`");
        db.execSQL("DROP TABLE IF EXISTS `ranking_filter`");
        db.execSQL("DROP TABLE IF EXISTS `timetable_cache`");
        db.execSQL("DROP TABLE IF EXISTS `contact_info`");
        db.execSQL("DROP TABLE IF EXISTS `sponsor_category`");
        db.execSQL("DROP TABLE IF EXISTS `profile`");
        db.execSQL("DROP TABLE IF EXISTS `notifications_cache`");
        db.execSQL("DROP TABLE IF EXISTS `ranking`");
        db.execSQL("DROP TABLE IF EXISTS `rankings_cache`");
        db.execSQL("DROP TABLE IF EXISTS `poi_cache`");
        db.execSQL("DROP TABLE IF EXISTS `events_overview`");
        db.execSQL("DROP TABLE IF EXISTS `favourite_events_cache`");
        db.execSQL("DROP TABLE IF EXISTS `event_filter`");
        db.execSQL("DROP TABLE IF EXISTS `article`");
        db.execSQL("DROP TABLE IF EXISTS `list_shortcuts_cache`");
        db.execSQL("DROP TABLE IF EXISTS `shortcuts`");
        db.execSQL("DROP TABLE IF EXISTS `anonymous_settings`");
        db.execSQL("DROP TABLE IF EXISTS `gps_live_tracking_session`");
        // mCallbacks is null when the builder registered no callbacks. Each callback hears
        // onDestructiveMigration only after all drops, so it sees the emptied state. The size is
        // read once, so a callback added during the loop is not called.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new database, so callbacks can insert seed rows into
      // tables that already exist.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker. Later steps, such as the invalidation
        // tracker's trigger setup, run against this connection.
        mDatabase = db;
        // Sets up change tracking on this connection before any onOpen callback runs.
        internalInitInvalidationTracker(db);
        // Callbacks run last, after mDatabase and the tracker are ready, so they can query through
        // the database object.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any Migration executes. DBUtil.dropFtsSyncTriggers removes Room's FTS
      // content-sync triggers so migrations can alter tables; this schema has no FTS tables (the
      // shadow map in createInvalidationTracker is empty), so there are none to remove.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no triggers or views need rebuilding after a migration in this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // RoomOpenHelper calls this after migrations to check that the result matches the entities.
      // It builds the expected TableInfo for each table in turn and compares it with what
      // TableInfo.read finds in the file. The first mismatch returns a failed result and stops, so
      // later tables go unchecked; Room then throws an IllegalStateException carrying the Expected
      // and Found text.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity matches the 29 columns. Each Column takes the name, declared type, NOT NULL
        // flag, position in the primary key (1 for the first key column, 0 for none), default
        // value (null, none declared) and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(29);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("timeline_welcome_image_url", new TableInfo.Column("timeline_welcome_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("timeline_welcome_title", new TableInfo.Column("timeline_welcome_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("timeline_welcome_text", new TableInfo.Column("timeline_welcome_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("tracking_image_url", new TableInfo.Column("tracking_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("live_tracking_title", new TableInfo.Column("live_tracking_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("live_tracking_text", new TableInfo.Column("live_tracking_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("date_from", new TableInfo.Column("date_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("color_primary", new TableInfo.Column("color_primary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("color_secondary", new TableInfo.Column("color_secondary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("all_sports", new TableInfo.Column("all_sports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("register_url", new TableInfo.Column("register_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("active_runner_count", new TableInfo.Column("active_runner_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("application", new TableInfo.Column("application", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("privacy_policy_url", new TableInfo.Column("privacy_policy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("terms_conditions_url", new TableInfo.Column("terms_conditions_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("selfie_overlay_type", new TableInfo.Column("selfie_overlay_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("features", new TableInfo.Column("features", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because createAllTables declares no foreign keys and no indexes for
        // event.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        // Reads the table's actual columns, keys and indexes from the open database; a table that
        // does not exist reads back with no columns and fails the comparison below.
        final TableInfo _existingEvent = TableInfo.read(db, "event");
        if (!_infoEvent.equals(_existingEvent)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // differing column can be found by eye.
          return new RoomOpenHelper.ValidationResult(false, "event(nu.veldezo.event_core.data.model.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Five columns with id at key position 1; only pagination has the NOT NULL flag false,
        // matching CREATE TABLE timeline.
        final HashMap<String, TableInfo.Column> _columnsTimeline = new HashMap<String, TableInfo.Column>(5);
        _columnsTimeline.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("pagination", new TableInfo.Column("pagination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("shortcuts", new TableInfo.Column("shortcuts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("updates", new TableInfo.Column("updates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeline = new TableInfo("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
        final TableInfo _existingTimeline = TableInfo.read(db, "timeline");
        if (!_infoTimeline.equals(_existingTimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "timeline(nu.veldezo.event_core.data.model.Timeline).\n"
                  + " Expected:\n" + _infoTimeline + "\n"
                  + " Found:\n" + _existingTimeline);
        }
        // The key positions must follow PRIMARY KEY(`chip_code`, `race_id`): chip_code gets 1 and
        // race_id gets 2 below. Swapping them would make every migrated database fail validation.
        final HashMap<String, TableInfo.Column> _columnsLivePassing = new HashMap<String, TableInfo.Column>(9);
        _columnsLivePassing.put("chip_code", new TableInfo.Column("chip_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("participant", new TableInfo.Column("participant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("passing_time", new TableInfo.Column("passing_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("timeline", new TableInfo.Column("timeline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("timeline_name", new TableInfo.Column("timeline_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("distance_from_start", new TableInfo.Column("distance_from_start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePassing.put("lap", new TableInfo.Column("lap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLivePassing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLivePassing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLivePassing = new TableInfo("live_passing", _columnsLivePassing, _foreignKeysLivePassing, _indicesLivePassing);
        final TableInfo _existingLivePassing = TableInfo.read(db, "live_passing");
        if (!_infoLivePassing.equals(_existingLivePassing)) {
          return new RoomOpenHelper.ValidationResult(false, "live_passing(nu.veldezo.event_core.data.model.LivePassing).\n"
                  + " Expected:\n" + _infoLivePassing + "\n"
                  + " Found:\n" + _existingLivePassing);
        }
        // Thirteen columns; route and register_url are the two with the NOT NULL flag false,
        // exactly as in CREATE TABLE race.
        final HashMap<String, TableInfo.Column> _columnsRace = new HashMap<String, TableInfo.Column>(13);
        _columnsRace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("sport", new TableInfo.Column("sport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("start_type", new TableInfo.Column("start_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("statistics", new TableInfo.Column("statistics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("timelines", new TableInfo.Column("timelines", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("register_url", new TableInfo.Column("register_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("trigger_type", new TableInfo.Column("trigger_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRace.put("average_speed", new TableInfo.Column("average_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRace = new TableInfo("race", _columnsRace, _foreignKeysRace, _indicesRace);
        final TableInfo _existingRace = TableInfo.read(db, "race");
        if (!_infoRace.equals(_existingRace)) {
          return new RoomOpenHelper.ValidationResult(false, "race(nu.veldezo.event_core.data.model.Race).\n"
                  + " Expected:\n" + _infoRace + "\n"
                  + " Found:\n" + _existingRace);
        }
        // Twenty-two columns. Here `order` appears without backticks because TableInfo compares
        // plain column names, not SQL text.
        final HashMap<String, TableInfo.Column> _columnsParticipant = new HashMap<String, TableInfo.Column>(22);
        _columnsParticipant.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("chip_code", new TableInfo.Column("chip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("start_number", new TableInfo.Column("start_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("ranking_start", new TableInfo.Column("ranking_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("finish_time", new TableInfo.Column("finish_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("race_distance", new TableInfo.Column("race_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("current_position", new TableInfo.Column("current_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("positions", new TableInfo.Column("positions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("is_following", new TableInfo.Column("is_following", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("is_linked_participant", new TableInfo.Column("is_linked_participant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("race", new TableInfo.Column("race", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("last_passing", new TableInfo.Column("last_passing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipant = new HashSet<TableInfo.ForeignKey>(0);
        // Four expected indexes. TableInfo.Index takes the name, a uniqueness flag (false for all
        // four), the column list and one sort order per column, so the two-column index lists ASC
        // twice.
        final HashSet<TableInfo.Index> _indicesParticipant = new HashSet<TableInfo.Index>(4);
        _indicesParticipant.add(new TableInfo.Index("Order", false, Arrays.asList("order"), Arrays.asList("ASC")));
        _indicesParticipant.add(new TableInfo.Index("Start number", false, Arrays.asList("start_number"), Arrays.asList("ASC")));
        _indicesParticipant.add(new TableInfo.Index("Following", false, Arrays.asList("is_following"), Arrays.asList("ASC")));
        // Column order here, is_following then race_id, must match CREATE INDEX `Following + Race
        // ID`; a reversed order counts as a different index.
        _indicesParticipant.add(new TableInfo.Index("Following + Race ID", false, Arrays.asList("is_following", "race_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoParticipant = new TableInfo("participant", _columnsParticipant, _foreignKeysParticipant, _indicesParticipant);
        final TableInfo _existingParticipant = TableInfo.read(db, "participant");
        if (!_infoParticipant.equals(_existingParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "participant(nu.veldezo.event_core.data.model.Participant).\n"
                  + " Expected:\n" + _infoParticipant + "\n"
                  + " Found:\n" + _existingParticipant);
        }
        // Two columns, participantId at key position 1 and a NOT NULL splits payload.
        final HashMap<String, TableInfo.Column> _columnsParticipantSplits = new HashMap<String, TableInfo.Column>(2);
        _columnsParticipantSplits.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantSplits.put("splits", new TableInfo.Column("splits", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantSplits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantSplits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantSplits = new TableInfo("participant_splits", _columnsParticipantSplits, _foreignKeysParticipantSplits, _indicesParticipantSplits);
        final TableInfo _existingParticipantSplits = TableInfo.read(db, "participant_splits");
        if (!_infoParticipantSplits.equals(_existingParticipantSplits)) {
          return new RoomOpenHelper.ValidationResult(false, "participant_splits(nu.veldezo.event_core.data.model.ParticipantSplits).\n"
                  + " Expected:\n" + _infoParticipantSplits + "\n"
                  + " Found:\n" + _existingParticipantSplits);
        }
        // The table name checked is participant_multisport_stats, while the failure message below
        // names the ParticipantMultiSportStats entity class.
        final HashMap<String, TableInfo.Column> _columnsParticipantMultisportStats = new HashMap<String, TableInfo.Column>(2);
        _columnsParticipantMultisportStats.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantMultisportStats.put("stats", new TableInfo.Column("stats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantMultisportStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantMultisportStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantMultisportStats = new TableInfo("participant_multisport_stats", _columnsParticipantMultisportStats, _foreignKeysParticipantMultisportStats, _indicesParticipantMultisportStats);
        final TableInfo _existingParticipantMultisportStats = TableInfo.read(db, "participant_multisport_stats");
        if (!_infoParticipantMultisportStats.equals(_existingParticipantMultisportStats)) {
          return new RoomOpenHelper.ValidationResult(false, "participant_multisport_stats(nu.veldezo.event_core.data.model.ParticipantMultiSportStats).\n"
                  + " Expected:\n" + _infoParticipantMultisportStats + "\n"
                  + " Found:\n" + _existingParticipantMultisportStats);
        }
        // rankingId and eventId take key positions 1 and 2, in the order given by PRIMARY
        // KEY(`rankingId`, `eventId`).
        final HashMap<String, TableInfo.Column> _columnsRankingFilter = new HashMap<String, TableInfo.Column>(4);
        _columnsRankingFilter.put("rankingId", new TableInfo.Column("rankingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankingFilter.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankingFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankingFilter.put("parameters", new TableInfo.Column("parameters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRankingFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRankingFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRankingFilter = new TableInfo("ranking_filter", _columnsRankingFilter, _foreignKeysRankingFilter, _indicesRankingFilter);
        final TableInfo _existingRankingFilter = TableInfo.read(db, "ranking_filter");
        if (!_infoRankingFilter.equals(_existingRankingFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "ranking_filter(nu.veldezo.event_core.data.model.RankingFilter).\n"
                  + " Expected:\n" + _infoRankingFilter + "\n"
                  + " Found:\n" + _existingRankingFilter);
        }
        // raceId is the only key column; items must be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTimetableCache = new HashMap<String, TableInfo.Column>(2);
        _columnsTimetableCache.put("raceId", new TableInfo.Column("raceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableCache.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimetableCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimetableCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimetableCache = new TableInfo("timetable_cache", _columnsTimetableCache, _foreignKeysTimetableCache, _indicesTimetableCache);
        final TableInfo _existingTimetableCache = TableInfo.read(db, "timetable_cache");
        if (!_infoTimetableCache.equals(_existingTimetableCache)) {
          return new RoomOpenHelper.ValidationResult(false, "timetable_cache(nu.veldezo.event_core.data.model.TimetableCache).\n"
                  + " Expected:\n" + _infoTimetableCache + "\n"
                  + " Found:\n" + _existingTimetableCache);
        }
        // Seven columns; the three with the NOT NULL flag true besides id are description, address
        // and social_links.
        final HashMap<String, TableInfo.Column> _columnsContactInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsContactInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("email_address", new TableInfo.Column("email_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("social_links", new TableInfo.Column("social_links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactInfo = new TableInfo("contact_info", _columnsContactInfo, _foreignKeysContactInfo, _indicesContactInfo);
        final TableInfo _existingContactInfo = TableInfo.read(db, "contact_info");
        if (!_infoContactInfo.equals(_existingContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_info(nu.veldezo.event_core.data.model.ContactInfo).\n"
                  + " Expected:\n" + _infoContactInfo + "\n"
                  + " Found:\n" + _existingContactInfo);
        }
        // AUTOINCREMENT is not part of TableInfo: id is only recorded as a NOT NULL INTEGER at key
        // position 1, like any other single-column key.
        final HashMap<String, TableInfo.Column> _columnsSponsorCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsSponsorCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSponsorCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSponsorCategory.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSponsorCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSponsorCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSponsorCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSponsorCategory = new TableInfo("sponsor_category", _columnsSponsorCategory, _foreignKeysSponsorCategory, _indicesSponsorCategory);
        final TableInfo _existingSponsorCategory = TableInfo.read(db, "sponsor_category");
        if (!_infoSponsorCategory.equals(_existingSponsorCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "sponsor_category(nu.veldezo.event_core.data.model.SponsorCategory).\n"
                  + " Expected:\n" + _infoSponsorCategory + "\n"
                  + " Found:\n" + _existingSponsorCategory);
        }
        // Fourteen columns; the NOT NULL flags on is_private and the two counts must match CREATE
        // TABLE profile.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(14);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("event_settings", new TableInfo.Column("event_settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("participant", new TableInfo.Column("participant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("following_count", new TableInfo.Column("following_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(db, "profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "profile(nu.veldezo.event_core.data.model.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // eventId at key position 1 and a NOT NULL notifications payload.
        final HashMap<String, TableInfo.Column> _columnsNotificationsCache = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsCache.put("notifications", new TableInfo.Column("notifications", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationsCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationsCache = new TableInfo("notifications_cache", _columnsNotificationsCache, _foreignKeysNotificationsCache, _indicesNotificationsCache);
        final TableInfo _existingNotificationsCache = TableInfo.read(db, "notifications_cache");
        if (!_infoNotificationsCache.equals(_existingNotificationsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications_cache(nu.veldezo.event_core.data.model.NotificationsCache).\n"
                  + " Expected:\n" + _infoNotificationsCache + "\n"
                  + " Found:\n" + _existingNotificationsCache);
        }
        // race_id sits at key position 2 after id, matching PRIMARY KEY(`id`, `race_id`).
        final HashMap<String, TableInfo.Column> _columnsRanking = new HashMap<String, TableInfo.Column>(5);
        _columnsRanking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("filterable", new TableInfo.Column("filterable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRanking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRanking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRanking = new TableInfo("ranking", _columnsRanking, _foreignKeysRanking, _indicesRanking);
        final TableInfo _existingRanking = TableInfo.read(db, "ranking");
        if (!_infoRanking.equals(_existingRanking)) {
          return new RoomOpenHelper.ValidationResult(false, "ranking(nu.veldezo.event_core.data.model.Ranking).\n"
                  + " Expected:\n" + _infoRanking + "\n"
                  + " Found:\n" + _existingRanking);
        }
        // eventId then rankingId as key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsRankingsCache = new HashMap<String, TableInfo.Column>(3);
        _columnsRankingsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankingsCache.put("rankingId", new TableInfo.Column("rankingId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankingsCache.put("rankings", new TableInfo.Column("rankings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRankingsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRankingsCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRankingsCache = new TableInfo("rankings_cache", _columnsRankingsCache, _foreignKeysRankingsCache, _indicesRankingsCache);
        final TableInfo _existingRankingsCache = TableInfo.read(db, "rankings_cache");
        if (!_infoRankingsCache.equals(_existingRankingsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "rankings_cache(nu.veldezo.event_core.data.model.RankingsCache).\n"
                  + " Expected:\n" + _infoRankingsCache + "\n"
                  + " Found:\n" + _existingRankingsCache);
        }
        // eventId then raceId as key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsPoiCache = new HashMap<String, TableInfo.Column>(3);
        _columnsPoiCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiCache.put("raceId", new TableInfo.Column("raceId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiCache.put("pois", new TableInfo.Column("pois", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiCache = new TableInfo("poi_cache", _columnsPoiCache, _foreignKeysPoiCache, _indicesPoiCache);
        final TableInfo _existingPoiCache = TableInfo.read(db, "poi_cache");
        if (!_infoPoiCache.equals(_existingPoiCache)) {
          return new RoomOpenHelper.ValidationResult(false, "poi_cache(nu.veldezo.event_core.data.model.PoiCache).\n"
                  + " Expected:\n" + _infoPoiCache + "\n"
                  + " Found:\n" + _existingPoiCache);
        }
        // Six columns, all NOT NULL, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsEventsOverview = new HashMap<String, TableInfo.Column>(6);
        _columnsEventsOverview.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsOverview.put("sports", new TableInfo.Column("sports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsOverview.put("today", new TableInfo.Column("today", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsOverview.put("upcoming", new TableInfo.Column("upcoming", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsOverview.put("finished", new TableInfo.Column("finished", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsOverview.put("countries", new TableInfo.Column("countries", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsOverview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsOverview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventsOverview = new TableInfo("events_overview", _columnsEventsOverview, _foreignKeysEventsOverview, _indicesEventsOverview);
        final TableInfo _existingEventsOverview = TableInfo.read(db, "events_overview");
        if (!_infoEventsOverview.equals(_existingEventsOverview)) {
          return new RoomOpenHelper.ValidationResult(false, "events_overview(nu.veldezo.event_core.data.model.EventsOverview).\n"
                  + " Expected:\n" + _infoEventsOverview + "\n"
                  + " Found:\n" + _existingEventsOverview);
        }
        // id as key and a NOT NULL events payload.
        final HashMap<String, TableInfo.Column> _columnsFavouriteEventsCache = new HashMap<String, TableInfo.Column>(2);
        _columnsFavouriteEventsCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteEventsCache.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteEventsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteEventsCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteEventsCache = new TableInfo("favourite_events_cache", _columnsFavouriteEventsCache, _foreignKeysFavouriteEventsCache, _indicesFavouriteEventsCache);
        final TableInfo _existingFavouriteEventsCache = TableInfo.read(db, "favourite_events_cache");
        if (!_infoFavouriteEventsCache.equals(_existingFavouriteEventsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_events_cache(nu.veldezo.event_core.data.model.FavouriteEventsCache).\n"
                  + " Expected:\n" + _infoFavouriteEventsCache + "\n"
                  + " Found:\n" + _existingFavouriteEventsCache);
        }
        // Eleven columns; only id has the NOT NULL flag, and sort_desc is checked as a nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsEventFilter = new HashMap<String, TableInfo.Column>(11);
        _columnsEventFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("date_from", new TableInfo.Column("date_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("radius", new TableInfo.Column("radius", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("sort_by", new TableInfo.Column("sort_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFilter.put("sort_desc", new TableInfo.Column("sort_desc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventFilter = new TableInfo("event_filter", _columnsEventFilter, _foreignKeysEventFilter, _indicesEventFilter);
        final TableInfo _existingEventFilter = TableInfo.read(db, "event_filter");
        if (!_infoEventFilter.equals(_existingEventFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "event_filter(nu.veldezo.event_core.data.model.EventFilter).\n"
                  + " Expected:\n" + _infoEventFilter + "\n"
                  + " Found:\n" + _existingEventFilter);
        }
        // Eleven columns; NOT NULL applies to type, title, subtitle, contents, published_from,
        // featured and sponsored besides id.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(11);
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("btn_text", new TableInfo.Column("btn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("btn_url", new TableInfo.Column("btn_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("published_from", new TableInfo.Column("published_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("sponsored", new TableInfo.Column("sponsored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "article(nu.veldezo.event_core.data.model.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // eventId as key and a NOT NULL items payload.
        final HashMap<String, TableInfo.Column> _columnsListShortcutsCache = new HashMap<String, TableInfo.Column>(2);
        _columnsListShortcutsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListShortcutsCache.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListShortcutsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListShortcutsCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListShortcutsCache = new TableInfo("list_shortcuts_cache", _columnsListShortcutsCache, _foreignKeysListShortcutsCache, _indicesListShortcutsCache);
        final TableInfo _existingListShortcutsCache = TableInfo.read(db, "list_shortcuts_cache");
        if (!_infoListShortcutsCache.equals(_existingListShortcutsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "list_shortcuts_cache(nu.veldezo.event_core.data.model.ListShortcutsCache).\n"
                  + " Expected:\n" + _infoListShortcutsCache + "\n"
                  + " Found:\n" + _existingListShortcutsCache);
        }
        // The table is named shortcuts while the failure message names the Shortcut entity class.
        final HashMap<String, TableInfo.Column> _columnsShortcuts = new HashMap<String, TableInfo.Column>(6);
        _columnsShortcuts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortcuts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortcuts.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortcuts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortcuts.put("btn_url", new TableInfo.Column("btn_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortcuts.put("btn_text", new TableInfo.Column("btn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortcuts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortcuts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortcuts = new TableInfo("shortcuts", _columnsShortcuts, _foreignKeysShortcuts, _indicesShortcuts);
        final TableInfo _existingShortcuts = TableInfo.read(db, "shortcuts");
        if (!_infoShortcuts.equals(_existingShortcuts)) {
          return new RoomOpenHelper.ValidationResult(false, "shortcuts(nu.veldezo.event_core.data.model.Shortcut).\n"
                  + " Expected:\n" + _infoShortcuts + "\n"
                  + " Found:\n" + _existingShortcuts);
        }
        // eventId as key and a NOT NULL settings payload.
        final HashMap<String, TableInfo.Column> _columnsAnonymousSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsAnonymousSettings.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnonymousSettings.put("settings", new TableInfo.Column("settings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnonymousSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnonymousSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnonymousSettings = new TableInfo("anonymous_settings", _columnsAnonymousSettings, _foreignKeysAnonymousSettings, _indicesAnonymousSettings);
        final TableInfo _existingAnonymousSettings = TableInfo.read(db, "anonymous_settings");
        if (!_infoAnonymousSettings.equals(_existingAnonymousSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "anonymous_settings(nu.veldezo.event_core.data.model.AnonymousSettings).\n"
                  + " Expected:\n" + _infoAnonymousSettings + "\n"
                  + " Found:\n" + _existingAnonymousSettings);
        }
        // The camelCase names lastPassing and serviceType must match CREATE TABLE
        // gps_live_tracking_session letter for letter, since column names are compared as strings.
        final HashMap<String, TableInfo.Column> _columnsGpsLiveTrackingSession = new HashMap<String, TableInfo.Column>(5);
        _columnsGpsLiveTrackingSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsLiveTrackingSession.put("participant", new TableInfo.Column("participant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsLiveTrackingSession.put("race", new TableInfo.Column("race", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsLiveTrackingSession.put("lastPassing", new TableInfo.Column("lastPassing", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsLiveTrackingSession.put("serviceType", new TableInfo.Column("serviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsLiveTrackingSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsLiveTrackingSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsLiveTrackingSession = new TableInfo("gps_live_tracking_session", _columnsGpsLiveTrackingSession, _foreignKeysGpsLiveTrackingSession, _indicesGpsLiveTrackingSession);
        final TableInfo _existingGpsLiveTrackingSession = TableInfo.read(db, "gps_live_tracking_session");
        if (!_infoGpsLiveTrackingSession.equals(_existingGpsLiveTrackingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "gps_live_tracking_session(nu.veldezo.event_core.data.model.GpsLiveTrackingSession).\n"
                  + " Expected:\n" + _infoGpsLiveTrackingSession + "\n"
                  + " Found:\n" + _existingGpsLiveTrackingSession);
        }
        // Reached only when all twenty-four tables matched; the null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0a18e75e59f873ef30baa4ad670e5f76", "5e9c64d7c10d229bb405f70d795c65ff");
    // config.name chooses the database file; the callback is the RoomOpenHelper above, so every
    // create, migrate, open and validate decision goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory supplied on the builder creates the actual helper. The file is opened later, on
    // the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes can be observed. Room turns writes to these tables into
  // notifications for observers registered by table name.
  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names exactly. A table created in createAllTables but
    // missing here cannot be observed, and registering an observer for it fails.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event","timeline","live_passing","race","participant","participant_splits","participant_multisport_stats","ranking_filter","timetable_cache","contact_info","sponsor_category","profile","notifications_cache","ranking","rankings_cache","poi_cache","events_overview","favourite_events_cache","event_filter","article","list_shortcuts_cache","shortcuts","anonymous_settings","gps_live_tracking_session");
  }

  // Deletes every row from all twenty-four tables in one transaction while keeping the schema,
  // then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below block.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which can run createAllTables or
    // migrations before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through RoomDatabase rather than directly on _db, so the invalidation tracker takes
      // part and observers of the cleared tables are told when the transaction ends.
      super.beginTransaction();
      // No foreign keys exist, so the delete order is free. room_master_table is not touched, so
      // the stored schema hash survives the clear.
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `timeline`");
      _db.execSQL("DELETE FROM `live_passing`");
      _db.execSQL("DELETE FROM `race`");
      _db.execSQL("DELETE FROM `participant`");
      _db.execSQL("DELETE FROM `participant_splits`");
      _db.execSQL("DELETE FROM `participant_multisport_stats`");
      _db.execSQL("DELETE FROM `ranking_filter`");
      _db.execSQL("DELETE FROM `timetable_cache`");
      _db.execSQL("DELETE FROM `contact_info`");
      _db.execSQL("DELETE FROM `sponsor_category`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `notifications_cache`");
      _db.execSQL("DELETE FROM `ranking`");
      _db.execSQL("DELETE FROM `rankings_cache`");
      _db.execSQL("DELETE FROM `poi_cache`");
      _db.execSQL("DELETE FROM `events_overview`");
      _db.execSQL("DELETE FROM `favourite_events_cache`");
      _db.execSQL("DELETE FROM `event_filter`");
      _db.execSQL("DELETE FROM `article`");
      _db.execSQL("DELETE FROM `list_shortcuts_cache`");
      _db.execSQL("DELETE FROM `shortcuts`");
      _db.execSQL("DELETE FROM `anonymous_settings`");
      _db.execSQL("DELETE FROM `gps_live_tracking_session`");
      // Marks success only after all twenty-four deletes. If any delete throws, this line is
      // skipped and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete, so the transaction is always closed before the cleanup
      // below.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file, so the following VACUUM
      // sees and compacts all of them. The cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called inside an outer
      // transaction, the connection is still in one, so compaction is skipped and only the deletes
      // take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO type to the converter classes its code uses; RoomDatabase consults this map
  // against the converters supplied in the configuration when it initialises.
  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO types the getters return, not the implementation classes held in the
    // fields. EventDao, ParticipantDao, ProfileQueries and EventFilterDao are the four that need
    // CountryConverter as well as JsonConverters.
    _typeConvertersMap.put(EventDao.class, Arrays.asList(JsonConverters.class, CountryConverter.class));
    _typeConvertersMap.put(TimelineQueries.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(LivePassingDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(RaceDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ParticipantDao.class, Arrays.asList(JsonConverters.class, CountryConverter.class));
    _typeConvertersMap.put(ParticipantSplitsDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(StageDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(RankingFilterDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ParticipantStatusDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ContactDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(SponsorCategoryQueries.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ProfileQueries.class, Arrays.asList(JsonConverters.class, CountryConverter.class));
    _typeConvertersMap.put(NotificationsCacheDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(RankingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RankingsCacheDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(PoiCacheDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(EventDetailDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(FavouriteEventsCacheDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(EventFilterDao.class, Arrays.asList(JsonConverters.class, CountryConverter.class));
    _typeConvertersMap.put(ArticleDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ShortcutDao2.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(ShortcutDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SettingsDao.class, Arrays.asList(JsonConverters.class));
    _typeConvertersMap.put(GpsLiveTrackingSessionDao.class, Arrays.asList(JsonConverters.class));
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migration here needs a spec class.
  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so reaching version 212 from an older file relies on Migration
  // objects given to the builder, or on destructive migration through dropAllTables.
  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives a fixed-size empty list; adding to it would throw
    // UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  // Double-checked locking: the first, unlocked read returns the cached DAO once it is set.
  // Otherwise the thread locks the database object and checks again. If two threads arrive while
  // the field is null, one builds the EventDaoImpl and the other, entering after it, finds the
  // field set and returns the same object. The lock is this, which all twenty-four getters share.
  @Override
  public final EventDao getEventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  // Declared to return TimelineQueries; builds a TimelineDao into _settingsDao2 with the same
  // check, lock and recheck steps as getEventDao.
  @Override
  public final TimelineQueries getTimelineDao() {
    if (_settingsDao2 != null) {
      return _settingsDao2;
    } else {
      synchronized(this) {
        if(_settingsDao2 == null) {
          _settingsDao2 = new TimelineDao(this);
        }
        return _settingsDao2;
      }
    }
  }

  // Builds a LivePassingDaoImpl once and returns it on every later call; a first call here briefly
  // waits if another getter holds the shared lock.
  @Override
  public final LivePassingDao getLivePassingDao() {
    if (_livePassingDao != null) {
      return _livePassingDao;
    } else {
      synchronized(this) {
        if(_livePassingDao == null) {
          _livePassingDao = new LivePassingDaoImpl(this);
        }
        return _livePassingDao;
      }
    }
  }

  // Same pattern, caching a RaceDaoImpl in _raceDao and returning it as RaceDao.
  @Override
  public final RaceDao getRaceDao() {
    if (_raceDao != null) {
      return _raceDao;
    } else {
      synchronized(this) {
        if(_raceDao == null) {
          _raceDao = new RaceDaoImpl(this);
        }
        return _raceDao;
      }
    }
  }

  // Same pattern, caching a ParticipantDaoImpl; the instance lives as long as this database
  // object.
  @Override
  public final ParticipantDao getParticipantDao() {
    if (_participantDao != null) {
      return _participantDao;
    } else {
      synchronized(this) {
        if(_participantDao == null) {
          _participantDao = new ParticipantDaoImpl(this);
        }
        return _participantDao;
      }
    }
  }

  // Same pattern, caching a ParticipantSplitsDao_Impl in _participantSplitsDao.
  @Override
  public final ParticipantSplitsDao getParticipantSplitsDao() {
    if (_participantSplitsDao != null) {
      return _participantSplitsDao;
    } else {
      synchronized(this) {
        if(_participantSplitsDao == null) {
          _participantSplitsDao = new ParticipantSplitsDao_Impl(this);
        }
        return _participantSplitsDao;
      }
    }
  }

  // Declared to return StageDao; the object built and cached in _stageDao is a
  // MultiSportStatsDaoImpl.
  @Override
  public final StageDao getStageDao() {
    if (_stageDao != null) {
      return _stageDao;
    } else {
      synchronized(this) {
        if(_stageDao == null) {
          _stageDao = new MultiSportStatsDaoImpl(this);
        }
        return _stageDao;
      }
    }
  }

  // Same pattern, caching a RankingFilterDaoImpl in _rankingFilterDao.
  @Override
  public final RankingFilterDao getRankingFilterDao() {
    if (_rankingFilterDao != null) {
      return _rankingFilterDao;
    } else {
      synchronized(this) {
        if(_rankingFilterDao == null) {
          _rankingFilterDao = new RankingFilterDaoImpl(this);
        }
        return _rankingFilterDao;
      }
    }
  }

  // Declared to return ParticipantStatusDao; the object built and cached in _participantStatusDao
  // is a TimetableCacheDaoImpl.
  @Override
  public final ParticipantStatusDao getParticipantStatusDao() {
    if (_participantStatusDao != null) {
      return _participantStatusDao;
    } else {
      synchronized(this) {
        if(_participantStatusDao == null) {
          _participantStatusDao = new TimetableCacheDaoImpl(this);
        }
        return _participantStatusDao;
      }
    }
  }

  // Declared to return ContactDao; the cached object in _contactDao is a ContactInfoDao.
  @Override
  public final ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactInfoDao(this);
        }
        return _contactDao;
      }
    }
  }

  // Declared to return SponsorCategoryQueries; the cached object in _locationDao is a
  // SponsorCategoryDao.
  @Override
  public final SponsorCategoryQueries getSponsorCategoryDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new SponsorCategoryDao(this);
        }
        return _locationDao;
      }
    }
  }

  // Declared to return ProfileQueries; the cached object in _routeDao is a ProfileDao.
  @Override
  public final ProfileQueries getProfileDao() {
    if (_routeDao != null) {
      return _routeDao;
    } else {
      synchronized(this) {
        if(_routeDao == null) {
          _routeDao = new ProfileDao(this);
        }
        return _routeDao;
      }
    }
  }

  // Declared to return NotificationsCacheDao; the cached object in _eventDao2 is a
  // NotificationsCacheDaoImpl.
  @Override
  public final NotificationsCacheDao getNotificationsCacheDao() {
    if (_eventDao2 != null) {
      return _eventDao2;
    } else {
      synchronized(this) {
        if(_eventDao2 == null) {
          _eventDao2 = new NotificationsCacheDaoImpl(this);
        }
        return _eventDao2;
      }
    }
  }

  // Same pattern, caching a RankingDaoImpl in _rankingDao.
  @Override
  public final RankingDao getRankingDao() {
    if (_rankingDao != null) {
      return _rankingDao;
    } else {
      synchronized(this) {
        if(_rankingDao == null) {
          _rankingDao = new RankingDaoImpl(this);
        }
        return _rankingDao;
      }
    }
  }

  // Same pattern, caching a RankingsCacheDaoImpl in _rankingsCacheDao.
  @Override
  public final RankingsCacheDao getRankingsCacheDao() {
    if (_rankingsCacheDao != null) {
      return _rankingsCacheDao;
    } else {
      synchronized(this) {
        if(_rankingsCacheDao == null) {
          _rankingsCacheDao = new RankingsCacheDaoImpl(this);
        }
        return _rankingsCacheDao;
      }
    }
  }

  // Declared to return PoiCacheDao; the cached object in _participantMultiSportStatsDao is a
  // PoiCacheDao_Impl.
  @Override
  public final PoiCacheDao getPoiCacheDao() {
    if (_participantMultiSportStatsDao != null) {
      return _participantMultiSportStatsDao;
    } else {
      synchronized(this) {
        if(_participantMultiSportStatsDao == null) {
          _participantMultiSportStatsDao = new PoiCacheDao_Impl(this);
        }
        return _participantMultiSportStatsDao;
      }
    }
  }

  // Declared to return EventDetailDao; the cached object in _eventDetailDao is an
  // EventsOverviewDaoImpl.
  @Override
  public final EventDetailDao getEventDetailDao() {
    if (_eventDetailDao != null) {
      return _eventDetailDao;
    } else {
      synchronized(this) {
        if(_eventDetailDao == null) {
          _eventDetailDao = new EventsOverviewDaoImpl(this);
        }
        return _eventDetailDao;
      }
    }
  }

  // Same pattern, caching a FavouriteEventsCacheDaoImpl in _favouriteEventsCacheDao.
  @Override
  public final FavouriteEventsCacheDao getFavouriteEventsCacheDao() {
    if (_favouriteEventsCacheDao != null) {
      return _favouriteEventsCacheDao;
    } else {
      synchronized(this) {
        if(_favouriteEventsCacheDao == null) {
          _favouriteEventsCacheDao = new FavouriteEventsCacheDaoImpl(this);
        }
        return _favouriteEventsCacheDao;
      }
    }
  }

  // Same pattern, caching an EventFilterDaoImpl in _eventFilterDao.
  @Override
  public final EventFilterDao getEventFilterDao() {
    if (_eventFilterDao != null) {
      return _eventFilterDao;
    } else {
      synchronized(this) {
        if(_eventFilterDao == null) {
          _eventFilterDao = new EventFilterDaoImpl(this);
        }
        return _eventFilterDao;
      }
    }
  }

  // Declared to return ArticleDao; the cached object in _articleDao is an ArticleDao2.
  @Override
  public final ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao2(this);
        }
        return _articleDao;
      }
    }
  }

  // Declared to return ShortcutDao2; the cached object in _shortcutDao2 is a
  // ListShortcutsCacheDao.
  @Override
  public final ShortcutDao2 getShortcutDao2() {
    if (_shortcutDao2 != null) {
      return _shortcutDao2;
    } else {
      synchronized(this) {
        if(_shortcutDao2 == null) {
          _shortcutDao2 = new ListShortcutsCacheDao(this);
        }
        return _shortcutDao2;
      }
    }
  }

  // Same pattern, caching a ShortcutDaoImpl in _shortcutDao and returning it as ShortcutDao.
  @Override
  public final ShortcutDao getShortcutDao() {
    if (_shortcutDao != null) {
      return _shortcutDao;
    } else {
      synchronized(this) {
        if(_shortcutDao == null) {
          _shortcutDao = new ShortcutDaoImpl(this);
        }
        return _shortcutDao;
      }
    }
  }

  // Declared to return SettingsDao; the cached object in _settingsDao is an
  // AnonymousSettingsDao_Impl.
  @Override
  public final SettingsDao getSettingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new AnonymousSettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Declared to return GpsLiveTrackingSessionDao; the cached object in _pushTokenDao is a
  // GpsTrackingSessionDao, built once under the shared lock like the other getters.
  @Override
  public final GpsLiveTrackingSessionDao getGpsLiveTrackingSessionDao() {
    if (_pushTokenDao != null) {
      return _pushTokenDao;
    } else {
      synchronized(this) {
        if(_pushTokenDao == null) {
          _pushTokenDao = new GpsTrackingSessionDao(this);
        }
        return _pushTokenDao;
      }
    }
  }
}
