/*
 * Stores and reads a single cached list of favourite events in the favourite_events_cache table
 * through Room. Writes go through an insertion adapter that turns the event list into JSON with
 * the Moshi instance held by the JsonConverters type converter. Reads turn that JSON back into a
 * list through the same converter. getFavouriteEvents runs one suspending query, while
 * observeFavouriteEvents returns LiveData that re-runs the same query whenever Room reports a
 * change to the table.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.event.FavouriteEventsCache;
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

import nu.veldezo.event_core.data.model.Event;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FavouriteEventsCacheDaoImpl implements FavouriteEventsCacheDao {
    /**
     * The insertion adapter and every query use this database, through Room's coroutine and
     * invalidation helpers.
     */
    public final RoomDatabase database;

    public final FavouriteEventsCacheInsertAdapter insertAdapter;

    /**
     * Null until first needed; read it only through getConverters, which fills it while holding
     * the DAO's lock.
     */
    public JsonConverters converters;

    public FavouriteEventsCacheDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new FavouriteEventsCacheInsertAdapter(database);
        new AtomicBoolean(false);
    }

    // Lazily fetches the type converter instance registered with the database.
    public static JsonConverters getConverters(final FavouriteEventsCacheDaoImpl dao) {
        // Locking on the DAO stops the adapter's write path and the query callbacks, which can run
        // on different threads, from racing on the first lookup.
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            return dao.converters;
        }
    }

    @Override
    public Object saveFavouriteEvents(final FavouriteEventsCache cache,
            final Continuation<? super Unit> $completion) {
        // The true flag makes Room run the block as a write; the explicit begin, mark-successful
        // and end steps commit the insert only if insert returns without throwing.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(cache);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object getFavouriteEvents(final Continuation<? super FavouriteEventsCache> $completion) {
        // LIMIT 1 means at most one cached row is read, so the result is the first row returned,
        // or null when the table is empty.
        final String _sql = "SELECT * FROM favourite_events_cache LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The statement is acquired for each call and released in the finally block after the
        // cursor closes, so it is released even when mapping throws; the cancellation signal lets
        // a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> {
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
                final FavouriteEventsCache _result;
                if (_cursor.moveToFirst()) {
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final List<Event> _tmpEvents;
                    final String _tmp;
                    // A NULL events column reaches the converter as null instead of being read as
                    // a string.
                    if (_cursor.isNull(_cursorIndexOfEvents)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfEvents);
                    }
                    _tmpEvents = getConverters(this).toEventList(_tmp);
                    _result = new FavouriteEventsCache(_tmpId,_tmpEvents);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    @Override
    public LiveData<FavouriteEventsCache> observeFavouriteEvents() {
        final String _sql = "SELECT * FROM favourite_events_cache LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room re-runs call() each time favourite_events_cache is invalidated while the LiveData
        // is observed, so the statement stays acquired across runs and is released only in
        // finalize.
        return database.getInvalidationTracker().createLiveData(new String[] {"favourite_events_cache"}, new Callable<FavouriteEventsCache>() {
            @Override
            public FavouriteEventsCache call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
                    final FavouriteEventsCache _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List<Event> _tmpEvents;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEvents)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfEvents);
                        }
                        _tmpEvents = getConverters(FavouriteEventsCacheDaoImpl.this).toEventList(_tmp);
                        _result = new FavouriteEventsCache(_tmpId,_tmpEvents);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; releasing the statement would break the next
                    // re-run.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    private class FavouriteEventsCacheInsertAdapter extends EntityInsertionAdapter<FavouriteEventsCache> {
        FavouriteEventsCacheInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE means saving a cache with an existing id overwrites that row instead of
            // failing, so repeated saves with one id keep one row.
            return "INSERT OR REPLACE INTO `favourite_events_cache` (`id`,`events`) VALUES (?,?)";
        }

        @Override
        public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, FavouriteEventsCache entity) {
            statement.bindLong(1, entity.id);
            final JsonConverters _converters = getConverters(FavouriteEventsCacheDaoImpl.this);
            // Builds the List<Event> type so Moshi picks an adapter for a list of events rather
            // than a raw List.
            final ParameterizedType _eventsType = Types.newParameterizedType(List.class, Event.class);
            final String _tmp;
            if (entity.events != null) {
                // Null events skip serialisation and are stored as a NULL column, which the read
                // path passes back to toEventList as null.
                _tmp = _converters.moshi.adapter(_eventsType).toJson(entity.events);
            } else {
                _tmp = null;
            }
            if (_tmp == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, _tmp);
            }
        }
    }
}
