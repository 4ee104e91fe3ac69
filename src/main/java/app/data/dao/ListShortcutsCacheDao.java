/*
 * Caches one list of shortcuts per event id in list_shortcuts_cache through Room. insert writes
 * the row, and the items are turned into JSON by the shared JsonConverters during binding.
 * observeByEventId returns a LiveData that re-reads the row for one event whenever the table
 * changes. The converters field is filled lazily by getConverters and is used by both the write
 * and the read path.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.ListShortcutsCache;
import app.util.JsonConverters;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * This DAO has no delete method, so rows live until they are replaced by an insert with the same
 * event id.
 */
public final class ListShortcutsCacheDao implements ShortcutDao2 {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ListShortcutsCache> insertionAdapter;
    public JsonConverters converters;

    public ListShortcutsCacheDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ListShortcutsCache>(roomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, ListShortcutsCache cache) {
                // The event id is the first bound value and, under OR REPLACE, decides which
                // cached row a new insert overwrites.
                statement.bindLong(1, cache.eventId);
                String itemsJson = ListShortcutsCacheDao.getConverters(ListShortcutsCacheDao.this).shortcutsToJson(cache.items);
                if (itemsJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, itemsJson);
                }
            }

            @Override
            public final String createQuery() {
                // Writing the same eventId twice leaves one row holding the newer items, provided
                // eventId is the table's key.
                return "INSERT OR REPLACE INTO `list_shortcuts_cache` (`eventId`,`items`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Uses the same lazy, DAO-locked lookup as the other DAOs: the first call asks Room for the
     * registered JsonConverters, and later calls return the cached instance.
     */
    public static JsonConverters getConverters(ListShortcutsCacheDao dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.converters;
        }
        return jsonConverters;
    }

    @Override // app.data.dao.ListShortcutsCacheQueries
    public Object insert(final ListShortcutsCache listShortcutsCache, Continuation<? super Unit> continuation) {
        // The insert runs inside a Room transaction on the write executor. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ListShortcutsCacheDao.this.database.beginTransaction();
                try {
                    ListShortcutsCacheDao.this.insertionAdapter.insert(listShortcutsCache);
                    ListShortcutsCacheDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ListShortcutsCacheDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.ListShortcutsCacheQueries
    public LiveData<ListShortcutsCache> observeByEventId(long j8) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM list_shortcuts_cache WHERE eventId=? LIMIT 1", 1);
        // The event id is bound once, when the LiveData is created, so watching a different event
        // needs a new observeByEventId call.
        roomSQLiteQueryAcquire.bindLong(1, j8);
        // Any write to list_shortcuts_cache re-runs this query, including writes for other event
        // ids, and the LiveData then re-emits the same row.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"list_shortcuts_cache"}, false, new Callable<ListShortcutsCache>() {
            @Override // java.util.concurrent.Callable
            public ListShortcutsCache call() throws Exception {
                Cursor cursorQuery = ListShortcutsCacheDao.this.database.query(roomSQLiteQueryAcquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "eventId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "items");
                    ListShortcutsCache listShortcutsCache = null;
                    if (cursorQuery.moveToFirst()) {
                        long j9 = cursorQuery.getLong(columnIndexOrThrow);
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        // A missing row yields null. A NULL items column is passed to
                        // jsonToShortcuts as null.
                        listShortcutsCache = new ListShortcutsCache(j9, ListShortcutsCacheDao.getConverters(ListShortcutsCacheDao.this).jsonToShortcuts(string));
                    }
                    return listShortcutsCache;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // The query is released only when the callable is collected, because every re-run
                // reuses the bound query.
                roomSQLiteQueryAcquire.release();
            }
        });
    }
}
