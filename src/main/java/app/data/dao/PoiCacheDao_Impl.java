/*
 * Caches a list of points of interest per event and race in the poi_cache table through Room,
 * stored as a JSON array in a text column. insert and deleteAll run as suspending write
 * transactions, using a shared insert statement and a shared statement that deletes everything.
 * observeByRaceAndEvent returns LiveData that re-queries one row whenever the table changes and
 * rebuilds the list with Moshi. A JsonConverters instance, fetched from the database on first use
 * and cached under the DAO's lock, handles both directions.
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

import com.squareup.moshi.Types;

import app.util.JsonConverters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.PoiCache;

public final class PoiCacheDao_Impl implements PoiCacheDao {
    public JsonConverters __jsonConverters;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PoiCache> __insertionAdapterOfPoiCache;
    /**
     * Statement that clears the whole cache. deleteAll borrows it and returns it on each call.
     */
    public final PoiCacheDeleteAll __deleteAdapter;

    public PoiCacheDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPoiCache = new EntityInsertionAdapter<PoiCache>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, PoiCache poiCache) {
                // Parameters follow the column list in createQuery: eventId at 1, raceId at 2 and
                // the JSON at 3. For example, eventId 3, raceId 9 and an empty list bind 3, 9 and
                // the text of an empty JSON array.
                supportSQLiteStatement.bindLong(1, poiCache.eventId);
                supportSQLiteStatement.bindLong(2, poiCache.raceId);
                JsonConverters converters = PoiCacheDao_Impl.getConverters(PoiCacheDao_Impl.this);
                List<Poi> pois = poiCache.pois;
                // Moshi needs the parameterised type List<Poi> to choose an element adapter, and a
                // raw list type would lose it.
                ParameterizedType type = Types.newParameterizedType(List.class, Poi.class);
                String fromPoiList;
                if (pois != null) {
                    fromPoiList = converters.moshi.<List<Poi>>adapter(type).toJson(pois);
                } else {
                    fromPoiList = null;
                }
                // A null list is stored as SQL NULL, so a read can tell it apart from an empty
                // list.
                if (fromPoiList == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fromPoiList);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `poi_cache` (`eventId`,`raceId`,`pois`) VALUES (?,?,?)";
            }
        };
        this.__deleteAdapter = new PoiCacheDeleteAll(roomDatabase);
    }

    /**
     * Returns the same converter on every call after the first. The synchronized block keeps two
     * threads from both seeing null and each storing its own instance.
     */
    public static JsonConverters getConverters(PoiCacheDao_Impl dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.__jsonConverters;
        }
        return jsonConverters;
    }

    @Override // dao.PoiCacheDao
    public LiveData<PoiCache> observeByRaceAndEvent(long raceId, long eventId) {
        // Bind order follows the WHERE clause, raceId and then eventId, which differs from the
        // column order of the insert statement. Swapping the two binds would query the wrong pair.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM poi_cache WHERE raceId=? AND eventId=? LIMIT 1", 2);
        query.bindLong(1, raceId);
        query.bindLong(2, eventId);
        // Re-runs the callable after each write to poi_cache and delivers the matching row, or
        // null, to observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"poi_cache"}, new Callable<PoiCache>() {
            @Override // java.util.concurrent.Callable
            public PoiCache call() throws Exception {
                PoiCache poiCache;
                Cursor cursor = PoiCacheDao_Impl.this.__db.query(query);
                try {
                    // Looking columns up by name keeps the mapping correct whatever order SELECT *
                    // returns them in.
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int raceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "raceId");
                    int poisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pois");
                    if (cursor.moveToFirst()) {
                        long cachedEventId = cursor.getLong(eventIdIndex);
                        long cachedRaceId = cursor.getLong(raceIdIndex);
                        // A NULL pois column skips parsing and yields a PoiCache whose list is
                        // null.
                        String poisJson = cursor.isNull(poisIndex) ? null : cursor.getString(poisIndex);
                        JsonConverters converters = PoiCacheDao_Impl.getConverters(PoiCacheDao_Impl.this);
                        ParameterizedType type = Types.newParameterizedType(List.class, Poi.class);
                        List<Poi> pois = null;
                        if (poisJson != null) {
                            pois = converters.moshi.<List<Poi>>adapter(type).fromJson(poisJson);
                        }
                        poiCache = new PoiCache(cachedEventId, cachedRaceId, pois);
                    } else {
                        poiCache = null;
                    }
                    return poiCache;
                } finally {
                    cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                // The pooled query is released only when the callable is finalized, because every
                // re-run uses it.
                query.release();
            }
        });
    }

    @Override // dao.PoiCacheDao
    public Object insert(final PoiCache poiCache, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The insert commits only if setTransactionSuccessful is reached. An exception
                // while binding or executing rolls it back.
                PoiCacheDao_Impl.this.__db.beginTransaction();
                try {
                    PoiCacheDao_Impl.this.__insertionAdapterOfPoiCache.insert(poiCache);
                    PoiCacheDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PoiCacheDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // dao.PoiCacheDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Acquired before the transaction, so the finally block releases it whether the
                // delete commits or throws.
                SupportSQLiteStatement acquire = PoiCacheDao_Impl.this.__deleteAdapter.acquire();
                PoiCacheDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    PoiCacheDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PoiCacheDao_Impl.this.__db.endTransaction();
                    PoiCacheDao_Impl.this.__deleteAdapter.release(acquire);
                }
            }
        }, continuation);
    }
}
