/*
 * Stores races in the race SQLite table through Room and maps rows back into Race objects. Writes
 * go through two adapters built in the constructor. One binds all thirteen Race columns for
 * insert-or-replace, and the other binds seven RaceUpdate columns for an update by id. Reads
 * either return a one-off snapshot through a coroutine or a LiveData that re-runs its query after
 * each change to the race table. Text and JSON columns are converted by a JsonConverters instance
 * that is fetched lazily and shared by every adapter and query, while the three enum columns use
 * local name-based switches.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.geojson.Route;
import app.util.JsonConverters;
import app.update.RaceUpdate;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceStartType;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.RaceStats;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TimingLoop;

public final class RaceDaoImpl implements RaceDao {

    /**
     * Source of every query, compiled statement and transaction, and of the type converter; the
     * same instance is passed to both adapters and to the shared delete statement.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by insert and insertAll; it writes a whole Race, so
     * all thirteen columns of the target row are overwritten on each call.
     */
    public final androidx.room.EntityInsertionAdapter<Race> insertRaceAdapter;
    /**
     * Handles RaceUpdate values, which carry only a subset of the race columns; its query shows
     * which columns an update leaves untouched.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<RaceUpdate> updateRaceAdapter;
    /**
     * Shared compiled statement for deleteAll; each use must pair acquire with release so that the
     * next caller can reuse it.
     */
    public final DeleteAllRacesQuery deleteRacesQuery;
    /**
     * Null until the first call to getConverters, and read and written only inside that method's
     * lock on this dao.
     */
    public JsonConverters converters;

    public RaceDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter supplies the SQL text and a bind method; Room calls bind for each
        // entity before executing, so inserting a list binds and runs the statement once per race.
        this.insertRaceAdapter = new androidx.room.EntityInsertionAdapter<Race>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that conflicts with an existing row on a unique or
                // primary key deletes that row first, so re-inserting a race with a known id
                // overwrites it rather than failing. The thirteen placeholders are filled by
                // position in bind, so their order must match this column list.
                return "INSERT OR REPLACE INTO `race` (`id`,`name`,`start`,`distance`,`state`,`sport`,`start_type`,`statistics`,`route`,`timelines`,`register_url`,`trigger_type`,`average_speed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable value binds SQL NULL instead of a string, and each converter result is
            // null-checked before binding; positions 1 to 13 follow the column list in
            // createQuery.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Race entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // The start time is stored as text produced by the shared converter; reading it
                // back relies on stringToZonedDateTime accepting the same format.
                String tmp = getConverters(RaceDaoImpl.this).zonedDateTimeToString(entity.start);
                if (tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tmp);
                }
                // Distance and average speed are primitives, so they always bind a number and
                // never NULL.
                statement.bindDouble(4, entity.distance);
                String tmp_1 = getConverters(RaceDaoImpl.this).raceStateToString(entity.state);
                if (tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp_1);
                }
                // Enum columns store the constant's name, for example Sport.CYCLING is written as
                // the text CYCLING; a null sport binds NULL.
                String tmp_2 = __Sport_enumToString(entity.sport);
                if (tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmp_2);
                }
                String tmp_3 = __RaceStartType_enumToString(entity.startType);
                if (tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tmp_3);
                }
                JsonConverters statsConverters = getConverters(RaceDaoImpl.this);
                RaceStats stats = entity.statistics;
                String tmp_4;
                // Statistics are serialized here with the converter's Moshi adapter rather than
                // through a converter method; stringToRaceStats on the read side must parse this
                // same JSON.
                if (stats != null) {
                    tmp_4 = statsConverters.moshi.adapter(RaceStats.class).toJson(stats);
                } else {
                    tmp_4 = null;
                }
                if (tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tmp_4);
                }
                JsonConverters routeConverters = getConverters(RaceDaoImpl.this);
                Route route = entity.route;
                String tmp_5 = null;
                if (route != null) {
                    // The route takes the same Moshi path as statistics, so a null route leaves
                    // the column NULL.
                    tmp_5 = routeConverters.moshi.adapter(Route.class).toJson(route);
                }
                if (tmp_5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, tmp_5);
                }
                // Timing loops go through a converter method, which decides what text a null or
                // empty list becomes.
                String tmp_6 = getConverters(RaceDaoImpl.this).timingLoopsToString(entity.timelines);
                if (tmp_6 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, tmp_6);
                }
                // The registration link is stored exactly as given, with no converter.
                if (entity.registerUrl == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.registerUrl);
                }
                String tmp_7 = __PassingTriggerType_enumToString(entity.triggerType);
                if (tmp_7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, tmp_7);
                }
                // Position 13 closes the list; adding a column needs a new placeholder, a new bind
                // position here and a new read in each query below.
                statement.bindDouble(13, entity.averageSpeed);
            }
        };
        // Update adapter for RaceUpdate values; handle binds and executes the statement once per
        // value and returns the affected-row count.
        this.updateRaceAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<RaceUpdate>(database) {
            @Override
            public String createQuery() {
                // Only id, name, start, distance, state, route and timelines are written, so
                // sport, start_type, statistics, register_url, trigger_type and average_speed keep
                // their stored values. OR ABORT makes a constraint failure abort this statement
                // with an error instead of replacing another row.
                return "UPDATE OR ABORT `race` SET `id` = ?,`name` = ?,`start` = ?,`distance` = ?,`state` = ?,`route` = ?,`timelines` = ? WHERE `id` = ?";
            }

            // Positions 1 to 7 fill the SET list and position 8 fills the WHERE clause.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RaceUpdate entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                String tmp = getConverters(RaceDaoImpl.this).zonedDateTimeToString(entity.start);
                if (tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tmp);
                }
                // Distance always binds a number, so an update cannot clear it to NULL.
                statement.bindDouble(4, entity.distance);
                String tmp_1 = getConverters(RaceDaoImpl.this).raceStateToString(entity.state);
                if (tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp_1);
                }
                JsonConverters routeConverters = getConverters(RaceDaoImpl.this);
                // A null route here overwrites any stored route with NULL, since the route column
                // is always part of the SET list.
                Route route = entity.route;
                String tmp_2;
                if (route != null) {
                    tmp_2 = routeConverters.moshi.adapter(Route.class).toJson(route);
                } else {
                    tmp_2 = null;
                }
                if (tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmp_2);
                }
                // Timelines are always rewritten, so whatever the converter returns for this
                // update replaces the stored value.
                String tmp_3 = getConverters(RaceDaoImpl.this).timingLoopsToString(entity.timelines);
                if (tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tmp_3);
                }
                // The same id is bound to both SET and WHERE, so the row keeps its id; an id with
                // no matching row changes nothing and handle returns 0.
                statement.bindLong(8, entity.id);
            }
        };
        this.deleteRacesQuery = new DeleteAllRacesQuery(database);
    }

    // The type converter is fetched from the database once and then reused.
    public static JsonConverters getConverters(RaceDaoImpl dao) {
        JsonConverters result;
        // Locking on the dao makes the null check and the assignment atomic, so concurrent binds
        // and queries look the converter up at most once, and each of them sees the assigned
        // instance.
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            result = dao.converters;
        }
        return result;
    }

    /**
     * Maps each Sport constant to its exact name so the stored text round-trips through
     * __Sport_stringToEnum; null maps to null, and the default branch throws for any constant this
     * switch does not list.
     */
    private String __Sport_enumToString(Sport _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case RUNNING:
                return "RUNNING";
            case CYCLING:
                return "CYCLING";
            case SWIMMING:
                return "SWIMMING";
            case TRIATHLON:
                return "TRIATHLON";
            case WALKING:
                return "WALKING";
            case INLINE_SKATING:
                return "INLINE_SKATING";
            case ICE_SKATING:
                return "ICE_SKATING";
            case OBSTACLE_RUN:
                return "OBSTACLE_RUN";
            case BIATHLON:
                return "BIATHLON";
            case MULTISPORT:
                return "MULTISPORT";
            case UNKNOWN:
                return "UNKNOWN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Same scheme for PassingTriggerType: TIMELINE, DISTANCE and MIXED are stored by name, and
     * null becomes NULL.
     */
    private String __PassingTriggerType_enumToString(PassingTriggerType _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case TIMELINE:
                return "TIMELINE";
            case DISTANCE:
                return "DISTANCE";
            case MIXED:
                return "MIXED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Same scheme for RaceStartType, for example GUNTIME is stored as the text GUNTIME.
     */
    private String __RaceStartType_enumToString(RaceStartType _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case GUNTIME:
                return "GUNTIME";
            case CHIPTIME:
                return "CHIPTIME";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of the Sport writer. The match is exact and case-sensitive, so stored text such as
     * running throws IllegalArgumentException instead of mapping to RUNNING, and that exception
     * ends the whole read. Null text returns a null sport.
     */
    public static Sport __Sport_stringToEnum(RaceDaoImpl dao, String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "RUNNING":
                    return Sport.RUNNING;
                case "CYCLING":
                    return Sport.CYCLING;
                case "SWIMMING":
                    return Sport.SWIMMING;
                case "TRIATHLON":
                    return Sport.TRIATHLON;
                case "WALKING":
                    return Sport.WALKING;
                case "INLINE_SKATING":
                    return Sport.INLINE_SKATING;
                case "ICE_SKATING":
                    return Sport.ICE_SKATING;
                case "OBSTACLE_RUN":
                    return Sport.OBSTACLE_RUN;
                case "BIATHLON":
                    return Sport.BIATHLON;
                case "MULTISPORT":
                    return Sport.MULTISPORT;
                case "UNKNOWN":
                    return Sport.UNKNOWN;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Reads start_type text back; only GUNTIME and CHIPTIME are accepted, any other text throws
     * and null gives null.
     */
    public static RaceStartType __RaceStartType_stringToEnum(RaceDaoImpl dao, String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "GUNTIME":
                    return RaceStartType.GUNTIME;
                case "CHIPTIME":
                    return RaceStartType.CHIPTIME;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Reads trigger_type text back; only TIMELINE, DISTANCE and MIXED are accepted, any other text
     * throws and null gives null.
     */
    public static PassingTriggerType __PassingTriggerType_stringToEnum(RaceDaoImpl dao, String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "TIMELINE":
                    return PassingTriggerType.TIMELINE;
                case "DISTANCE":
                    return PassingTriggerType.DISTANCE;
                case "MIXED":
                    return PassingTriggerType.MIXED;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Returns a LiveData whose value is the race with this id, or null when no row matches. The
     * invalidation tracker runs the callable again after each change to the race table, reusing
     * the one bound statement each time.
     */
    @Override
    public LiveData<Race> observeRace(final long id) {
        final String _sql = "SELECT * FROM race WHERE id=?";
        // Acquires a pooled query with one argument slot; id is bound once here and kept for every
        // re-run.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"race"}, new Callable<Race>() {
            @Override
            public Race call() throws Exception {
                // Each run opens a new cursor and closes it in finally, even when a column lookup
                // or a conversion throws.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are looked up by name, so the read does not depend on the
                    // table's column order; a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfStartType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_type");
                    final int _cursorIndexOfStatistics = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                    final int _cursorIndexOfRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "route");
                    final int _cursorIndexOfTimelines = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timelines");
                    final int _cursorIndexOfRegisterUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfTriggerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type");
                    final int _cursorIndexOfAverageSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
                    final Race _result;
                    // Only the first row is used, even if several match, and an empty result
                    // yields null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final ZonedDateTime _tmpStart;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // Converters receive the raw text or null and produce the domain value, so
                        // null handling for start lives in the converter.
                        _tmpStart = getConverters(RaceDaoImpl.this).stringToZonedDateTime(_tmp);
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final RaceState _tmpState;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfState);
                        }
                        _tmpState = getConverters(RaceDaoImpl.this).stringToRaceState(_tmp_1);
                        final Sport _tmpSport;
                        final String _tmp_2;
                        // Sport, start_type and trigger_type are read without an isNull check; the
                        // text goes to the local enum mapper, which returns null for null text and
                        // throws on unknown text.
                        _tmp_2 = _cursor.getString(_cursorIndexOfSport);
                        _tmpSport = __Sport_stringToEnum(RaceDaoImpl.this, _tmp_2);
                        final RaceStartType _tmpStart_type;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfStartType);
                        _tmpStart_type = __RaceStartType_stringToEnum(RaceDaoImpl.this, _tmp_3);
                        final RaceStats _tmpStatistics;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatistics)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfStatistics);
                        }
                        // stringToRaceStats must accept the JSON that bind wrote through the Moshi
                        // adapter, or statistics cannot be read back.
                        _tmpStatistics = getConverters(RaceDaoImpl.this).stringToRaceStats(_tmp_4);
                        final Route _tmpRoute;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRoute)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRoute);
                        }
                        // Likewise the route text must be parseable as the JSON the Moshi route
                        // adapter produced on insert or update.
                        _tmpRoute = getConverters(RaceDaoImpl.this).stringToRoute(_tmp_5);
                        final List<TimingLoop> _tmpTimelines;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfTimelines)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfTimelines);
                        }
                        _tmpTimelines = getConverters(RaceDaoImpl.this).stringToTimingLoops(_tmp_6);
                        final String _tmpRegister_url;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegister_url = null;
                        } else {
                            _tmpRegister_url = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final PassingTriggerType _tmpTrigger_type;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfTriggerType);
                        _tmpTrigger_type = __PassingTriggerType_stringToEnum(RaceDaoImpl.this, _tmp_7);
                        final double _tmpAverageSpeed;
                        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                        // Values are passed in the same order as the insert statement's columns,
                        // so a new column needs changes in both places.
                        _result = new Race(_tmpId, _tmpName, _tmpStart, _tmpDistance, _tmpState, _tmpSport, _tmpStart_type, _tmpStatistics, _tmpRoute, _tmpTimelines, _tmpRegister_url, _tmpTrigger_type, _tmpAverageSpeed);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement outlives each run because the LiveData may query again many times;
                // it goes back to the pool only when this callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * One-shot lookup delivered through the continuation; it returns the matching race or null and
     * does not follow later changes.
     */
    @Override
    public Object getRaceById(final long id, kotlin.coroutines.Continuation<? super Race> continuation) {
        final String _sql = "SELECT * FROM race WHERE id=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The false argument runs this read without a transaction; the cancellation signal is
        // handed to Room so the call can be tied to coroutine cancellation.
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<Race>() {
            @Override
            public Race call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfStartType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_type");
                    final int _cursorIndexOfStatistics = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                    final int _cursorIndexOfRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "route");
                    final int _cursorIndexOfTimelines = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timelines");
                    final int _cursorIndexOfRegisterUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfTriggerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type");
                    final int _cursorIndexOfAverageSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
                    final Race _result;
                    // As in observeRace, only the first row is used and no row yields null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final ZonedDateTime _tmpStart;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        _tmpStart = getConverters(RaceDaoImpl.this).stringToZonedDateTime(_tmp);
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final RaceState _tmpState;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfState);
                        }
                        _tmpState = getConverters(RaceDaoImpl.this).stringToRaceState(_tmp_1);
                        final Sport _tmpSport;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfSport);
                        _tmpSport = __Sport_stringToEnum(RaceDaoImpl.this, _tmp_2);
                        final RaceStartType _tmpStart_type;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfStartType);
                        _tmpStart_type = __RaceStartType_stringToEnum(RaceDaoImpl.this, _tmp_3);
                        final RaceStats _tmpStatistics;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatistics)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfStatistics);
                        }
                        _tmpStatistics = getConverters(RaceDaoImpl.this).stringToRaceStats(_tmp_4);
                        final Route _tmpRoute;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRoute)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRoute);
                        }
                        _tmpRoute = getConverters(RaceDaoImpl.this).stringToRoute(_tmp_5);
                        final List<TimingLoop> _tmpTimelines;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfTimelines)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfTimelines);
                        }
                        _tmpTimelines = getConverters(RaceDaoImpl.this).stringToTimingLoops(_tmp_6);
                        final String _tmpRegister_url;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegister_url = null;
                        } else {
                            _tmpRegister_url = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final PassingTriggerType _tmpTrigger_type;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfTriggerType);
                        _tmpTrigger_type = __PassingTriggerType_stringToEnum(RaceDaoImpl.this, _tmp_7);
                        final double _tmpAverageSpeed;
                        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                        _result = new Race(_tmpId, _tmpName, _tmpStart, _tmpDistance, _tmpState, _tmpSport, _tmpStart_type, _tmpStatistics, _tmpRoute, _tmpTimelines, _tmpRegister_url, _tmpTrigger_type, _tmpAverageSpeed);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released right after the single run, since this statement is never queried
                    // again; observeRace instead releases its statement in finalize.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of every race, queried again after each change to the race table; an empty table
     * gives an empty list, not null.
     */
    @Override
    public LiveData<List<Race>> observeRaces() {
        // Sorted by distance descending: races of 42.2, 10 and 21.1 come back as 42.2, 21.1, 10.
        // Rows with equal distance have no fixed order.
        final String _sql = "SELECT * FROM race ORDER BY distance DESC";
        // Zero argument slots, because this query takes no parameters.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"race"}, new Callable<List<Race>>() {
            @Override
            public List<Race> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfStartType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_type");
                    final int _cursorIndexOfStatistics = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                    final int _cursorIndexOfRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "route");
                    final int _cursorIndexOfTimelines = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timelines");
                    final int _cursorIndexOfRegisterUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfTriggerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type");
                    final int _cursorIndexOfAverageSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
                    // Presized to the row count so that adding each race does not grow the list.
                    final List<Race> _result = new ArrayList<Race>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once and
                    // none when the table is empty.
                    while (_cursor.moveToNext()) {
                        final Race _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final ZonedDateTime _tmpStart;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // The converter lookup takes the dao lock for every converted field of
                        // every row; after the first call it only returns the cached instance.
                        _tmpStart = getConverters(RaceDaoImpl.this).stringToZonedDateTime(_tmp);
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final RaceState _tmpState;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfState);
                        }
                        _tmpState = getConverters(RaceDaoImpl.this).stringToRaceState(_tmp_1);
                        final Sport _tmpSport;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfSport);
                        _tmpSport = __Sport_stringToEnum(RaceDaoImpl.this, _tmp_2);
                        final RaceStartType _tmpStart_type;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfStartType);
                        _tmpStart_type = __RaceStartType_stringToEnum(RaceDaoImpl.this, _tmp_3);
                        final RaceStats _tmpStatistics;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatistics)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfStatistics);
                        }
                        _tmpStatistics = getConverters(RaceDaoImpl.this).stringToRaceStats(_tmp_4);
                        final Route _tmpRoute;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRoute)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRoute);
                        }
                        _tmpRoute = getConverters(RaceDaoImpl.this).stringToRoute(_tmp_5);
                        final List<TimingLoop> _tmpTimelines;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfTimelines)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfTimelines);
                        }
                        _tmpTimelines = getConverters(RaceDaoImpl.this).stringToTimingLoops(_tmp_6);
                        final String _tmpRegister_url;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegister_url = null;
                        } else {
                            _tmpRegister_url = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final PassingTriggerType _tmpTrigger_type;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfTriggerType);
                        _tmpTrigger_type = __PassingTriggerType_stringToEnum(RaceDaoImpl.this, _tmp_7);
                        final double _tmpAverageSpeed;
                        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                        _item = new Race(_tmpId, _tmpName, _tmpStart, _tmpDistance, _tmpState, _tmpSport, _tmpStart_type, _tmpStatistics, _tmpRoute, _tmpTimelines, _tmpRegister_url, _tmpTrigger_type, _tmpAverageSpeed);
                        _result.add(_item);
                    }
                    // A new list is built on every run, so each LiveData emission is a separate
                    // list object.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the statement to the pool once the LiveData's callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * Snapshot form of observeRaces with the same distance-descending order, delivered through the
     * continuation.
     */
    @Override
    public Object getAllRaces(kotlin.coroutines.Continuation<? super List<Race>> continuation) {
        final String _sql = "SELECT * FROM race ORDER BY distance DESC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<Race>>() {
            @Override
            public List<Race> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfStartType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_type");
                    final int _cursorIndexOfStatistics = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
                    final int _cursorIndexOfRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "route");
                    final int _cursorIndexOfTimelines = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timelines");
                    final int _cursorIndexOfRegisterUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfTriggerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type");
                    final int _cursorIndexOfAverageSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
                    // An empty table yields an empty list rather than null.
                    final List<Race> _result = new ArrayList<Race>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Race _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final ZonedDateTime _tmpStart;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        _tmpStart = getConverters(RaceDaoImpl.this).stringToZonedDateTime(_tmp);
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final RaceState _tmpState;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfState);
                        }
                        _tmpState = getConverters(RaceDaoImpl.this).stringToRaceState(_tmp_1);
                        final Sport _tmpSport;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfSport);
                        _tmpSport = __Sport_stringToEnum(RaceDaoImpl.this, _tmp_2);
                        final RaceStartType _tmpStart_type;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfStartType);
                        _tmpStart_type = __RaceStartType_stringToEnum(RaceDaoImpl.this, _tmp_3);
                        final RaceStats _tmpStatistics;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatistics)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfStatistics);
                        }
                        _tmpStatistics = getConverters(RaceDaoImpl.this).stringToRaceStats(_tmp_4);
                        final Route _tmpRoute;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRoute)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRoute);
                        }
                        _tmpRoute = getConverters(RaceDaoImpl.this).stringToRoute(_tmp_5);
                        final List<TimingLoop> _tmpTimelines;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfTimelines)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfTimelines);
                        }
                        _tmpTimelines = getConverters(RaceDaoImpl.this).stringToTimingLoops(_tmp_6);
                        final String _tmpRegister_url;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegister_url = null;
                        } else {
                            _tmpRegister_url = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final PassingTriggerType _tmpTrigger_type;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfTriggerType);
                        _tmpTrigger_type = __PassingTriggerType_stringToEnum(RaceDaoImpl.this, _tmp_7);
                        final double _tmpAverageSpeed;
                        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                        // Each row becomes a new Race; a conversion exception on any row ends the
                        // whole read, and the cursor and statement are still released in finally.
                        _item = new Race(_tmpId, _tmpName, _tmpStart, _tmpDistance, _tmpState, _tmpSport, _tmpStart_type, _tmpStatistics, _tmpRoute, _tmpTimelines, _tmpRegister_url, _tmpTrigger_type, _tmpAverageSpeed);
                        _result.add(_item);
                    }
                    // The returned list is created in this call, so changing it does not affect
                    // other reads.
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here because this query runs only once.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Removes every race row in a write transaction; observers of the race table, such as
     * observeRaces, are notified and then see an empty list.
     */
    @Override
    public Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The true argument makes Room run this callable in its transaction context for writes.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Acquired before the transaction and released in finally, so the shared statement
                // goes back to the pool even when the delete throws.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteRacesQuery.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Marks the transaction for commit; if executeUpdateDelete throws, this is
                    // skipped and endTransaction rolls back.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteRacesQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Writes all races in one transaction through insert-or-replace, so either the whole list is
     * stored or, on an exception, none of it; an empty list writes nothing.
     */
    @Override
    public Object insertAll(final List<Race> races, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Binds and executes the insert statement once per race in list order, so a
                    // later duplicate id replaces an earlier one from the same list.
                    insertRaceAdapter.insert(races);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Without setTransactionSuccessful, endTransaction rolls back every row
                    // inserted in this call.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every race whose id is absent from ids: with ids 1 and 3, races 1 and 3 stay and
     * race 2 is dropped. The SQL text depends on the list size, so it is built and compiled on
     * each call instead of using a shared statement.
     */
    @Override
    public Object deleteRacesNotIn(final List<Long> ids, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM race WHERE id NOT IN (");
                // Appends one comma-separated placeholder per id; for two ids the statement reads
                // DELETE FROM race WHERE id NOT IN (?,?).
                androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null id binds NULL; under SQL three-valued logic, id NOT IN a list that
                    // holds NULL is never true, so such a call deletes no rows.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding happens before the transaction starts; only the delete itself runs
                // inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Commits the delete if setTransactionSuccessful ran, otherwise rolls it back.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Single-race form of insertAll; an existing row with the same key is replaced.
     */
    @Override
    public Object insert(final Race race, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Binds all thirteen columns of race through the insert adapter and executes
                    // the statement once.
                    insertRaceAdapter.insert(race);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default body with this dao passed in, so its queries go through this
     * class's methods.
     */
    @Override
    public Object replaceRaces(boolean shouldDelete, List<Race> races, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return RaceDao.DefaultImpls.replaceRaces(this, shouldDelete, races, continuation);
    }

    /**
     * Also runs the interface's default body, passing the flags and the race on unchanged.
     */
    @Override
    public Object syncRace(boolean isVirtual, boolean updateResults, Race race, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return RaceDao.DefaultImpls.syncRace(this, isVirtual, updateResults, race, continuation);
    }

    /**
     * Applies a partial update and resumes with the number of rows changed: 1 when a race with
     * update.id exists, 0 otherwise.
     */
    @Override
    public Object updateRace(final RaceUpdate update, kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    // handle binds the update and returns the affected-row count from the UPDATE
                    // statement.
                    final int _total = updateRaceAdapter.handle(update) + 0;
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
