/*
 * Caches a race's timetable as one row of timetable_cache, keyed by race id, with the list of
 * timetable items stored as JSON text. save writes the row through an insertion adapter that
 * serializes the items with the Moshi instance in the database's JsonConverters. observeStatus
 * returns LiveData that parses the first matching row back into a TimetableCache. The write
 * suspends while it runs inside a transaction, and Room recomputes the LiveData after any write to
 * timetable_cache.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.event.TimetableCache;
import app.util.JsonConverters;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;

import com.squareup.moshi.Types;

import nu.veldezo.event_core.data.model.TimetableItem;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class TimetableCacheDaoImpl implements ParticipantStatusDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapter;
    public JsonConverters __jsonConverters;

    public TimetableCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds raceId to placeholder 1 and the JSON of the item list to placeholder 2, in the
        // INSERT column order.
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                TimetableCache timetableCache = (TimetableCache) entity;
                statement.bindLong(1, timetableCache.raceId);
                JsonConverters converters = __getJsonConverters(TimetableCacheDaoImpl.this);
                List<TimetableItem> items = timetableCache.items;
                Objects.requireNonNull(converters);
                // Builds List<TimetableItem> so Moshi knows the element type that erasure would
                // otherwise hide; the read path builds the same type.
                ParameterizedType type = Types.newParameterizedType(List.class, TimetableItem.class);
                String itemsJson;
                // Null items are stored as SQL NULL and read back as null; an empty list is stored
                // as [] and stays empty.
                if (items != null) {
                    itemsJson = converters.moshi.adapter(type).toJson(items);
                } else {
                    itemsJson = null;
                }
                if (itemsJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, itemsJson);
                }
            }

            @Override
            public final String createQuery() {
                // Saving a timetable that collides with an existing row on a unique key replaces
                // that row rather than failing.
                return "INSERT OR REPLACE INTO `timetable_cache` (`raceId`,`items`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
    }

    // Lazily looks up the type converter registered with the database.
    public static JsonConverters __getJsonConverters(TimetableCacheDaoImpl dao) {
        JsonConverters converters;
        // A per-DAO lock, so the bind and read paths fetch the converter once and share it.
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            converters = dao.__jsonConverters;
        }
        return converters;
    }

    @Override
    public Object save(final TimetableCache timetableCache, Continuation<? super Unit> continuation) {
        // Suspends until the transaction finishes on Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                TimetableCacheDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter acquires and releases its own statement; a failure skips
                    // setTransactionSuccessful, so endTransaction rolls back.
                    TimetableCacheDaoImpl.this.__insertionAdapter.insert(timetableCache);
                    TimetableCacheDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TimetableCacheDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<TimetableCache> observeStatus(long raceId) {
        // Pooled query with a single argument, bound here and reused by every LiveData refresh.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM timetable_cache WHERE raceId=? LIMIT 1", 1);
        query.bindLong(1, raceId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"timetable_cache"}, new Callable<TimetableCache>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public TimetableCache call() throws Exception {
                TimetableCache timetableCache;
                List items;
                Cursor cursor = TimetableCacheDaoImpl.this.__db.query(query);
                try {
                    int raceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "raceId");
                    int itemsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "items");
                    // If the race has no row, null is emitted; if several rows match, LIMIT 1
                    // means only the first is mapped.
                    if (cursor.moveToFirst()) {
                        long cachedRaceId = cursor.getLong(raceIdColumn);
                        String itemsJson = cursor.isNull(itemsColumn) ? null : cursor.getString(itemsColumn);
                        JsonConverters converters = __getJsonConverters(TimetableCacheDaoImpl.this);
                        Objects.requireNonNull(converters);
                        ParameterizedType type = Types.newParameterizedType(List.class, TimetableItem.class);
                        if (itemsJson == null) {
                            items = null;
                        } else {
                            // The untyped adapter result is cast to a raw List.
                            items = (List) converters.moshi.adapter(type).fromJson(itemsJson);
                        }
                        timetableCache = new TimetableCache(cachedRaceId, items);
                    } else {
                        timetableCache = null;
                    }
                    return timetableCache;
                } finally {
                    // The cursor is closed in finally even when parsing throws.
                    cursor.close();
                }
            }
        });
    }
}
