/*
 * Implements EventDetailDao on Room for the events_overview table. insertOverview writes through
 * an INSERT OR REPLACE adapter inside a write transaction. observeOverview returns LiveData that
 * re-reads the row whose id is -1 whenever the table changes. The sports and countries lists are
 * encoded and decoded as JSON text with the Moshi instance held by JsonConverters, while the
 * today, upcoming and finished columns use that converter's category methods, so each column's
 * read and write must stay symmetric. Reads and writes share one JsonConverters instance fetched
 * lazily through getConverters.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.util.JsonConverters;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.EventCategoryCollection;
import nu.veldezo.event_core.data.model.EventsOverview;
import nu.veldezo.event_core.data.model.SportCount;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the single events overview row; list and category columns are stored as JSON text
 * through JsonConverters.
 */
public final class EventsOverviewDaoImpl implements EventDetailDao {
    /**
     * Used for the write transaction, for running the query, for the invalidation tracker behind
     * the LiveData and for looking up the type converter.
     */
    public final RoomDatabase database;

    /**
     * Created once in the constructor and reused for every insert; its SQL and binding are defined
     * in the inner class below.
     */
    public final EventsOverviewInsertAdapter insertAdapter;

    /**
     * Null until getConverters first runs; it is read and set inside that method's lock on the
     * DAO.
     */
    public JsonConverters converters;

    public EventsOverviewDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EventsOverviewInsertAdapter(database);
        new AtomicBoolean(false);
    }

    // Lazily fetches the type converter instance registered with the database.
    public static JsonConverters getConverters(final EventsOverviewDaoImpl dao) {
        // Synchronized on the DAO so concurrent queries and inserts share one converter instance
        // instead of each fetching their own.
        synchronized (dao) {
            // Only the first call asks the database for the converter. Later calls return the
            // stored instance, so every column on every read and write uses the same Moshi
            // instance.
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            return dao.converters;
        }
    }

    /**
     * Seen from Java, the suspend function takes a continuation. Passing true marks the block as a
     * transaction for CoroutinesRoom.execute, which resumes the caller with the block's Unit
     * result.
     */
    @Override
    public Object insertOverview(final EventsOverview overview,
            final Continuation<? super Unit> $completion) {
        // The insert runs inside a transaction; q marks it successful and m in finally ends it, so
        // an exception from the adapter rolls the write back.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // The adapter prepares the INSERT OR REPLACE statement and calls bind below. A
                // JSON encoding failure in bind throws before setTransactionSuccessful, so nothing
                // is committed.
                insertAdapter.insert(overview);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public LiveData<EventsOverview> observeOverview() {
        // The overview is kept as one row with id -1; LIMIT 1 makes a missing row yield null
        // rather than an error.
        final String _sql = "SELECT * FROM events_overview WHERE id=-1 LIMIT 1";
        // Zero bind arguments because the id is written into the SQL text. Only a row with id -1
        // is ever read here, so an overview inserted with any other id is stored but never emitted
        // by this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The observed table list drives invalidation: any write to events_overview re-runs call()
        // and pushes a fresh value.
        return database.getInvalidationTracker().createLiveData(new String[] {"events_overview"}, new Callable<EventsOverview>() {
            @Override
            public EventsOverview call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    // Indices are resolved by column name, so the order of the SELECT * columns
                    // does not matter. A column missing from the table makes getColumnIndexOrThrow
                    // throw instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSports = CursorUtil.getColumnIndexOrThrow(_cursor, "sports");
                    final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
                    final int _cursorIndexOfUpcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "upcoming");
                    final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    final int _cursorIndexOfCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "countries");
                    final EventsOverview _result;
                    // An empty table leaves the cursor with no first row, so observers receive
                    // null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // Read as int, although the insert binds the id as long.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List<SportCount> _tmpSports;
                        final String _tmp;
                        // A SQL NULL column stays null all the way through, so sports is null
                        // rather than an empty list.
                        if (_cursor.isNull(_cursorIndexOfSports)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSports);
                        }
                        // Same converter instance as every other column, via the lazy lookup in
                        // getConverters.
                        final JsonConverters _sportsConverters = getConverters(EventsOverviewDaoImpl.this);
                        // The parameterized type List<SportCount> must be built explicitly because
                        // the element type is erased at runtime and the JSON adapter needs it to
                        // decode elements.
                        final ParameterizedType _sportsType = Types.newParameterizedType(List.class, SportCount.class);
                        // Only non-null text is decoded. Malformed JSON makes fromJson throw out
                        // of call(), and the finally block still closes the cursor.
                        _tmpSports = _tmp != null ? (List<SportCount>) _sportsConverters.moshi.adapter(_sportsType).fromJson(_tmp) : null;
                        final EventCategoryCollection _tmpToday;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfToday)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfToday);
                        }
                        // Null handling for the category columns is left to the converter, which
                        // receives null straight from the cursor.
                        _tmpToday = getConverters(EventsOverviewDaoImpl.this).toEventCategoryCollection(_tmp_1);
                        final EventCategoryCollection _tmpUpcoming;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpcoming)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUpcoming);
                        }
                        // Same pattern as today: the raw text, or null, goes straight to the
                        // converter.
                        _tmpUpcoming = getConverters(EventsOverviewDaoImpl.this).toEventCategoryCollection(_tmp_2);
                        final EventCategoryCollection _tmpFinished;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfFinished);
                        }
                        // Same pattern as today and upcoming.
                        _tmpFinished = getConverters(EventsOverviewDaoImpl.this).toEventCategoryCollection(_tmp_3);
                        final List<CountryCount> _tmpCountries;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCountries)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfCountries);
                        }
                        final JsonConverters _countriesConverters = getConverters(EventsOverviewDaoImpl.this);
                        final ParameterizedType _countriesType = Types.newParameterizedType(List.class, CountryCount.class);
                        // Decoded like sports but with CountryCount as the element type; a NULL
                        // column gives a null list.
                        _tmpCountries = _tmp_4 != null ? (List<CountryCount>) _countriesConverters.moshi.adapter(_countriesType).fromJson(_tmp_4) : null;
                        // Arguments follow EventsOverview's constructor order: id, sports, today,
                        // upcoming, finished, countries. Swapping two arguments of the same type
                        // would still compile but mix up the data.
                        _result = new EventsOverview(_tmpId,_tmpSports,_tmpToday,_tmpUpcoming,_tmpFinished,_tmpCountries);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed in finally so a JSON parse failure does not leak the cursor.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The prepared statement is reused across every re-query, so it is released only
                // when the callable itself is collected.
                _statement.release();
            }
        });
    }

    /**
     * INSERT OR REPLACE means writing an overview with an existing id overwrites that row instead
     * of failing.
     */
    private class EventsOverviewInsertAdapter extends EntityInsertionAdapter<EventsOverview> {
        /**
         * Bound to the same database as the DAO, so inserts use its connection and run inside the
         * transaction begun in insertOverview.
         */
        EventsOverviewInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // Six placeholders in column order; bind fills them as indices 1 to 6.
            return "INSERT OR REPLACE INTO `events_overview` (`id`,`sports`,`today`,`upcoming`,`finished`,`countries`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, EventsOverview entity) {
            // Bind indices are 1-based and must match the column order in the SQL text.
            statement.bindLong(1, entity.id);
            final JsonConverters _sportsConverters = getConverters(EventsOverviewDaoImpl.this);
            final ParameterizedType _sportsType = Types.newParameterizedType(List.class, SportCount.class);
            final String _tmp;
            if (entity.sports != null) {
                // Encoded with the same List<SportCount> type used for reading so a stored value
                // round-trips.
                _tmp = _sportsConverters.moshi.adapter(_sportsType).toJson(entity.sports);
            } else {
                _tmp = null;
            }
            // _tmp is null only when sports is null, so an absent list is stored as SQL NULL and
            // read back as null, not as an empty list.
            if (_tmp == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, _tmp);
            }
            // Whatever the category converter returns is stored as is. A null result becomes SQL
            // NULL, which the read side passes back to toEventCategoryCollection as null.
            final String _tmp_1 = getConverters(EventsOverviewDaoImpl.this).fromEventCategoryCollection(entity.today);
            if (_tmp_1 == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, _tmp_1);
            }
            final String _tmp_2 = getConverters(EventsOverviewDaoImpl.this).fromEventCategoryCollection(entity.upcoming);
            if (_tmp_2 == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, _tmp_2);
            }
            final String _tmp_3 = getConverters(EventsOverviewDaoImpl.this).fromEventCategoryCollection(entity.finished);
            if (_tmp_3 == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, _tmp_3);
            }
            // Countries are encoded like sports, with List<CountryCount> matching the type used on
            // read, and a null list is bound as NULL in column 6.
            final JsonConverters _countriesConverters = getConverters(EventsOverviewDaoImpl.this);
            final ParameterizedType _countriesType = Types.newParameterizedType(List.class, CountryCount.class);
            final String _tmp_4;
            if (entity.countries != null) {
                _tmp_4 = _countriesConverters.moshi.adapter(_countriesType).toJson(entity.countries);
            } else {
                _tmp_4 = null;
            }
            if (_tmp_4 == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, _tmp_4);
            }
        }
    }
}
