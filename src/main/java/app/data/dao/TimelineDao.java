/*
 * Stores and observes one timeline row in the timeline table through Room. The insertion adapter
 * serializes pagination, header components, shortcuts and updates into JSON columns, and observe's
 * callable decodes them back in the same column order. deleteAll empties the table through a
 * shared compiled statement. All JSON work goes through the JsonConverters that getConverters
 * fetches lazily from the database.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.JsonConverters;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.shared.data.model.Pagination;

/**
 * The DAO reads and writes five columns: id, pagination, header, shortcuts and updates. Bind
 * indexes, the INSERT column list and the read-side column lookups must all match these names.
 */
public final class TimelineDao implements TimelineQueries {
    public final TimelineDeleteAll deleteAllAdapter;
    public final EntityInsertionAdapter<Timeline> insertionAdapter;
    public final RoomDatabase database;
    public JsonConverters converters;

    public TimelineDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Timeline>(roomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Timeline timeline) {
                // The id is bound directly with no nullif, so an id of 0 is stored as 0.
                statement.bindLong(1, timeline.id);
                JsonConverters paginationConverters = TimelineDao.getConverters(TimelineDao.this);
                Pagination pagination = timeline.pagination;
                String paginationJson = pagination != null ? paginationConverters.moshi.adapter(Pagination.class).toJson(pagination) : null;
                if (paginationJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, paginationJson);
                }
                JsonConverters headerConverters = TimelineDao.getConverters(TimelineDao.this);
                List<TimelineHeaderComponent> header = timeline.header;
                // Header components are encoded as List<TimelineHeaderComponent>, and observe
                // decodes with the same parameterized type.
                ParameterizedType headerType = Types.newParameterizedType(List.class, TimelineHeaderComponent.class);
                String headerJson = header != null ? headerConverters.moshi.adapter(headerType).toJson(header) : null;
                if (headerJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, headerJson);
                }
                // Shortcuts go through the converters' own shortcutsToJson rather than an adapter
                // built here, matching jsonToShortcuts on the read side.
                String shortcutsJson = TimelineDao.getConverters(TimelineDao.this).shortcutsToJson(timeline.shortcuts);
                if (shortcutsJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, shortcutsJson);
                }
                JsonConverters updatesConverters = TimelineDao.getConverters(TimelineDao.this);
                List<ListUpdate> updates = timeline.updates;
                ParameterizedType updatesType = Types.newParameterizedType(List.class, ListUpdate.class);
                // A null updates list skips Moshi and is stored as SQL NULL; observe turns that
                // NULL back into null.
                String updatesJson = updates != null ? updatesConverters.moshi.adapter(updatesType).toJson(updates) : null;
                if (updatesJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, updatesJson);
                }
            }

            @Override
            public final String createQuery() {
                // Writing a timeline whose key clashes with a stored row replaces that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `timeline` (`id`,`pagination`,`header`,`shortcuts`,`updates`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new TimelineDeleteAll(roomDatabase);
    }

    /**
     * Caches the database's registered JsonConverters on first use, under a lock on the DAO, so
     * the bind step and the observe callable share one instance.
     */
    public static JsonConverters getConverters(TimelineDao dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.converters;
        }
        return jsonConverters;
    }

    @Override // app.data.dao.TimelineQueries
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared delete statement is acquired before the transaction and released
                // after endTransaction, even when the delete throws.
                SupportSQLiteStatement supportSQLiteStatementAcquire = TimelineDao.this.deleteAllAdapter.acquire();
                TimelineDao.this.database.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    TimelineDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TimelineDao.this.database.endTransaction();
                    TimelineDao.this.deleteAllAdapter.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.TimelineQueries
    public Object insert(final Timeline timeline, Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The insert commits only if the adapter returns normally; otherwise
                // endTransaction rolls it back.
                TimelineDao.this.database.beginTransaction();
                try {
                    TimelineDao.this.insertionAdapter.insert(timeline);
                    TimelineDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TimelineDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.TimelineQueries
    public LiveData<Timeline> observe() {
        // Only the first row is read. With no ORDER BY, if several timelines are stored, which one
        // appears is up to SQLite.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM timeline LIMIT 1", 0);
        // Any write to timeline, including deleteAll, re-runs the callable and pushes a new value.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"timeline"}, false, new Callable<Timeline>() {
            @Override // java.util.concurrent.Callable
            public Timeline call() throws Exception {
                Pagination pagination;
                Cursor cursorQuery = TimelineDao.this.database.query(roomSQLiteQueryAcquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pagination");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "header");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shortcuts");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updates");
                    Timeline timeline = null;
                    // An empty table makes the LiveData emit null.
                    if (cursorQuery.moveToFirst()) {
                        long j8 = cursorQuery.getLong(columnIndexOrThrow);
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        JsonConverters converters = TimelineDao.getConverters(TimelineDao.this);
                        Objects.requireNonNull(converters);
                        if (string == null) {
                            pagination = null;
                        } else {
                            // A NULL pagination column stays null; otherwise the JSON is decoded
                            // with the same adapter type that bind used.
                            pagination = converters.moshi.adapter(Pagination.class).fromJson(string);
                        }
                        String string2 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                        JsonConverters converters2 = TimelineDao.getConverters(TimelineDao.this);
                        Objects.requireNonNull(converters2);
                        ParameterizedType headers = Types.newParameterizedType(List.class, TimelineHeaderComponent.class);
                        // The header list is decoded with List<TimelineHeaderComponent>, mirroring
                        // the encoding in bind.
                        List list = string2 != null ? (List) converters2.moshi.adapter(headers).fromJson(string2) : null;
                        String string3 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                        // A NULL shortcuts column reaches jsonToShortcuts as null.
                        List<ListShortcut> listV = TimelineDao.getConverters(TimelineDao.this).jsonToShortcuts(string3);
                        String string4 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                        JsonConverters converters3 = TimelineDao.getConverters(TimelineDao.this);
                        Objects.requireNonNull(converters3);
                        ParameterizedType headers2 = Types.newParameterizedType(List.class, ListUpdate.class);
                        // The arguments follow the constructor order: id, pagination, header,
                        // shortcuts, then updates decoded as List<ListUpdate>, or null when the
                        // column is NULL.
                        timeline = new Timeline(j8, pagination, list, listV, string4 != null ? (List) converters3.moshi.adapter(headers2).fromJson(string4) : null);
                    }
                    return timeline;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // The reusable query is released only when the callable is collected, because each
                // invalidation runs it again.
                roomSQLiteQueryAcquire.release();
            }
        });
    }
}
