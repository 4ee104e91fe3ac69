/*
 * Stores and observes the event filter settings in the event_filter table through Room. insert
 * writes one EventFilter row inside a write transaction run by CoroutinesRoom, and replaces any
 * row that conflicts on a key. observeFilter returns LiveData that re-reads the first row whenever
 * the table changes, and yields null when the table is empty. Values with no SQLite type become
 * text on the way in and are turned back on the way out: list and object fields as Moshi JSON,
 * sports and the start time through JsonConverters helpers, and country through CountryConverter.
 * Both converters are fetched from the database once, on first use, and then shared by every bind
 * and read.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.CountryConverter;
import app.country.Country;
import app.event.EventFilter;
import app.util.JsonConverters;

import com.squareup.moshi.Types;

import java.time.ZonedDateTime;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.EventFilterRadius;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange;

public final class EventFilterDaoImpl implements EventFilterDao {
    public final RoomDatabase __db;
    /**
     * Both converter fields are filled lazily by __converters and __countryConverter. They are
     * volatile so the double-checked locking there publishes a fully built instance to other
     * threads.
     */
    public volatile JsonConverters _jsonConverters;
    public volatile CountryConverter _countryConverter;
    /**
     * Built once in the constructor and reused for every insert. It compiles the SQL from
     * createQuery and calls bind for each entity.
     */
    public final EntityInsertionAdapter<EventFilter> __insertionAdapterOfEventFilter;

    public EventFilterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventFilter = new EntityInsertionAdapter<EventFilter>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the parameter order, so bind must use index 1 for id
                // through index 11 for sort_desc. Adding or moving a column means changing both
                // places together.
                return "INSERT OR REPLACE INTO `event_filter` (`id`,`query`,`sport`,`date`,`date_from`,`country`,`distance`,`state`,`radius`,`sort_by`,`sort_desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventFilter entity) {
                // id is always bound as a number, and every other column may be NULL. Each
                // nullable value is checked first so that a null becomes SQL NULL and is never
                // passed to bindString.
                statement.bindLong(1, entity.getId());
                if (entity.getQuery() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getQuery());
                }
                final String _tmp;
                // Here the converter's result, not the field itself, decides between NULL and
                // text, so a converter that returns null also stores NULL.
                _tmp = __converters().sportsToString(entity.getSport());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1;
                final DateRange _tmpDate = entity.getDate();
                // DateRange has no column type, so it is stored as Moshi JSON. A null range skips
                // the adapter and is stored as NULL.
                if (_tmpDate != null) {
                    _tmp_1 = __converters().moshi.adapter(DateRange.class).toJson(_tmpDate);
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __converters().zonedDateTimeToString(entity.getDateFrom());
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                final String _tmp_3;
                // Country goes through a separate converter object, obtained and cached the same
                // way as JsonConverters.
                _tmp_3 = __countryConverter().fromCountry(entity.getCountry());
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                final String _tmp_4;
                final List<Integer> _tmpDistance = entity.getDistance();
                // The element type must be spelled out because List.class alone loses Integer
                // after erasure. With it Moshi picks a list adapter, so for example the list [5,
                // 10] is stored as the text [5,10].
                final ParameterizedType _distanceType = Types.newParameterizedType(List.class, Integer.class);
                if (_tmpDistance != null) {
                    _tmp_4 = __converters().moshi.adapter(_distanceType).toJson(_tmpDistance);
                } else {
                    _tmp_4 = null;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_4);
                }
                final String _tmp_5;
                final List<RaceState> _tmpState = entity.getState();
                // Same pattern for race states: the List<RaceState> type makes Moshi write each
                // element with the RaceState adapter.
                final ParameterizedType _stateType = Types.newParameterizedType(List.class, RaceState.class);
                if (_tmpState != null) {
                    _tmp_5 = __converters().moshi.adapter(_stateType).toJson(_tmpState);
                } else {
                    _tmp_5 = null;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_5);
                }
                final String _tmp_6;
                final EventFilterRadius _tmpRadius = entity.getRadius();
                if (_tmpRadius != null) {
                    _tmp_6 = __converters().moshi.adapter(EventFilterRadius.class).toJson(_tmpRadius);
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_6);
                }
                final String _tmp_7;
                final List<String> _tmpSortBy = entity.getSortBy();
                // Sort keys are stored as a JSON array of strings, built with the same List type
                // trick.
                final ParameterizedType _sortByType = Types.newParameterizedType(List.class, String.class);
                if (_tmpSortBy != null) {
                    _tmp_7 = __converters().moshi.adapter(_sortByType).toJson(_tmpSortBy);
                } else {
                    _tmp_7 = null;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_7);
                }
                final Integer _tmp_8;
                // SQLite has no boolean, so sort_desc is stored as an integer: true becomes 1,
                // false becomes 0 and null becomes NULL. This keeps "not set" apart from false.
                final Boolean _tmpSortDesc = entity.getSortDesc();
                if (_tmpSortDesc == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _tmpSortDesc ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_8);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object insert(final EventFilter eventFilter, final Continuation<? super Unit> $completion) {
        // true tells CoroutinesRoom the work is a transaction, so the suspending caller resumes
        // with Unit once the callable has finished.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if insert does not throw. Otherwise
                // endTransaction in finally rolls the insert back and the exception reaches the
                // caller.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEventFilter.insert(eventFilter);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<EventFilter> observeFilter() {
        // With no ORDER BY, SQLite chooses which row comes back when several exist; the code
        // decodes only one row in any case.
        final String _sql = "SELECT * FROM event_filter LIMIT 1";
        // The query is acquired once here and reused on every refresh of the LiveData. That is why
        // it is released in finalize rather than after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list tells the invalidation tracker which writes re-run call. Any insert
        // through this DAO touches event_filter, so active observers receive the new value.
        return __db.getInvalidationTracker().createLiveData(new String[]{"event_filter"}, new Callable<EventFilter>() {
            @Override
            @SuppressWarnings("unchecked")
            public EventFilter call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are looked up by name, so the SELECT * column order does not matter,
                    // but a missing column makes the lookup throw.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
                    final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
                    final int _cursorIndexOfSortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_desc");
                    final EventFilter _result;
                    // An empty table skips all decoding and gives null, which observers receive as
                    // the current filter.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpQuery;
                        if (_cursor.isNull(_cursorIndexOfQuery)) {
                            _tmpQuery = null;
                        } else {
                            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSport)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSport);
                        }
                        final List<Sport> _tmpSport;
                        // Decoding mirrors bind. JSON columns that are NULL come back as null
                        // without calling Moshi. stringToSports, stringToZonedDateTime and
                        // toCountry receive the raw value, null included, and decide the result
                        // themselves.
                        _tmpSport = __converters().stringToSports(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDate);
                        }
                        final DateRange _tmpDate;
                        if (_tmp_1 != null) {
                            _tmpDate = __converters().moshi.adapter(DateRange.class).fromJson(_tmp_1);
                        } else {
                            _tmpDate = null;
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDateFrom);
                        }
                        final ZonedDateTime _tmpDateFrom;
                        _tmpDateFrom = __converters().stringToZonedDateTime(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final Country _tmpCountry;
                        _tmpCountry = __countryConverter().toCountry(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDistance)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDistance);
                        }
                        final ParameterizedType _distanceType = Types.newParameterizedType(List.class, Integer.class);
                        final List<Integer> _tmpDistance;
                        if (_tmp_4 != null) {
                            // The cast restores the element type that the runtime Type carries but
                            // the compiler cannot see. The @SuppressWarnings on call covers it.
                            _tmpDistance = (List<Integer>) __converters().moshi.adapter(_distanceType).fromJson(_tmp_4);
                        } else {
                            _tmpDistance = null;
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfState);
                        }
                        final ParameterizedType _stateType = Types.newParameterizedType(List.class, RaceState.class);
                        final List<RaceState> _tmpState;
                        if (_tmp_5 != null) {
                            _tmpState = (List<RaceState>) __converters().moshi.adapter(_stateType).fromJson(_tmp_5);
                        } else {
                            _tmpState = null;
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfRadius)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfRadius);
                        }
                        final EventFilterRadius _tmpRadius;
                        if (_tmp_6 != null) {
                            _tmpRadius = __converters().moshi.adapter(EventFilterRadius.class).fromJson(_tmp_6);
                        } else {
                            _tmpRadius = null;
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSortBy)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSortBy);
                        }
                        final ParameterizedType _sortByType = Types.newParameterizedType(List.class, String.class);
                        final List<String> _tmpSortBy;
                        if (_tmp_7 != null) {
                            _tmpSortBy = (List<String>) __converters().moshi.adapter(_sortByType).fromJson(_tmp_7);
                        } else {
                            _tmpSortBy = null;
                        }
                        final Boolean _tmpSortDesc;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSortDesc)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSortDesc);
                        }
                        // Zero reads as false, any nonzero value as true and NULL as null. For
                        // example, a stored 1 gives true, and a stored 2 would too.
                        final Boolean _tmp_9 = _tmp_8 == null ? null : _tmp_8 != 0;
                        _tmpSortDesc = _tmp_9;
                        // Arguments follow the EventFilter constructor order: id, query, sport,
                        // date, dateFrom, country, distance, state, radius, sortBy, sortDesc.
                        _result = new EventFilter(_tmpId,_tmpQuery,_tmpSport,_tmpDate,_tmpDateFrom,_tmpCountry,_tmpDistance,_tmpState,_tmpRadius,_tmpSortBy,_tmpSortDesc);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every run, even when decoding throws, while the
                    // statement stays held for the next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The shared query is released only when the callable is collected, since the
                // LiveData may run call any number of times before that.
                _statement.release();
            }
        });
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the converter is set. The
     * second test inside the lock stops two threads from both fetching it from the database.
     */
    public JsonConverters __converters() {
        if (_jsonConverters == null) {
            synchronized (this) {
                if (_jsonConverters == null) {
                    _jsonConverters = __db.getTypeConverter(JsonConverters.class);
                }
            }
        }
        return _jsonConverters;
    }

    /**
     * Same lazy, once-only lookup as __converters, here for the country converter. It shares the
     * lock on this DAO instance.
     */
    public CountryConverter __countryConverter() {
        if (_countryConverter == null) {
            synchronized (this) {
                if (_countryConverter == null) {
                    _countryConverter = __db.getTypeConverter(CountryConverter.class);
                }
            }
        }
        return _countryConverter;
    }
}
