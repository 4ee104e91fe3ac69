/*
 * Caches an event's notification list as a single row of notifications_cache, keyed by event id,
 * with the list stored as JSON text. The insertion adapter turns a NotificationsCache into that
 * row using the Moshi instance held by the database's JsonConverters, and observeEvent rebuilds it
 * from the first matching row. deleteAll empties the table through a pooled statement. Writes are
 * suspending calls inside a transaction, and Room recomputes the observed LiveData after any
 * change to the table, including a deleteAll.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.event.NotificationsCache;
import app.util.JsonConverters;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import com.squareup.moshi.Types;

import nu.veldezo.event_core.data.model.Notification;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class NotificationsCacheDaoImpl implements NotificationsCacheDao {
    public final RoomDatabase __db;
    /**
     * Pooled statement shared by every deleteAll call; it is released after each use so it can be
     * reused.
     */
    public final DeleteAllNotificationsStatement __deleteAllNotificationsStatement;
    public final EntityInsertionAdapter __insertionAdapter;
    /**
     * Filled on first use by __getJsonConverters and reused afterwards.
     */
    public JsonConverters __jsonConverters;

    public NotificationsCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds eventId to placeholder 1 and the serialized notification list to placeholder 2, in
        // the order of the INSERT columns.
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                NotificationsCache notificationsCache = (NotificationsCache) entity;
                statement.bindLong(1, notificationsCache.eventId);
                JsonConverters converters = __getJsonConverters(NotificationsCacheDaoImpl.this);
                List<Notification> notifications = notificationsCache.notifications;
                Objects.requireNonNull(converters);
                // The parameterized List<Notification> type lets Moshi pick the element adapter,
                // which plain List.class cannot convey after erasure.
                ParameterizedType type = Types.newParameterizedType(List.class, Notification.class);
                String notificationsJson;
                // A null list is written as SQL NULL; an empty list becomes [] and reads back as
                // an empty list.
                if (notifications != null) {
                    notificationsJson = converters.moshi.adapter(type).toJson(notifications);
                } else {
                    notificationsJson = null;
                }
                if (notificationsJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notificationsJson);
                }
            }

            @Override
            public final String createQuery() {
                // Saving a cache whose row collides on a unique key overwrites the stored list.
                return "INSERT OR REPLACE INTO `notifications_cache` (`eventId`,`notifications`) VALUES (?,?)";
            }
        };
        this.__deleteAllNotificationsStatement = new DeleteAllNotificationsStatement(__db);
    }

    // Lazily looks up the type converter registered with the database.
    public static JsonConverters __getJsonConverters(NotificationsCacheDaoImpl dao) {
        JsonConverters converters;
        // The lock on the DAO keeps concurrent callers from fetching the converter twice and lets
        // all of them see the cached value.
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            converters = dao.__jsonConverters;
        }
        return converters;
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before beginTransaction and released in finally after endTransaction,
                // so the statement returns to the pool on success and on failure alike.
                androidx.sqlite.db.SupportSQLiteStatement statement = NotificationsCacheDaoImpl.this.__deleteAllNotificationsStatement.acquire();
                NotificationsCacheDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // The commit happens only if executeUpdateDelete returned normally; otherwise
                    // endTransaction rolls back and no rows are removed.
                    NotificationsCacheDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotificationsCacheDaoImpl.this.__db.endTransaction();
                    NotificationsCacheDaoImpl.this.__deleteAllNotificationsStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final NotificationsCache notificationsCache, Continuation<? super Unit> continuation) {
        // The true flag runs the insert on Room's transaction executor, and the suspending call
        // resumes with Unit afterwards.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                NotificationsCacheDaoImpl.this.__db.beginTransaction();
                try {
                    NotificationsCacheDaoImpl.this.__insertionAdapter.insert(notificationsCache);
                    NotificationsCacheDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotificationsCacheDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<NotificationsCache> observeEvent(long eventId) {
        // At most one row is read; if several rows match, only the first one SQLite returns is
        // used.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications_cache WHERE eventId=? LIMIT 1", 1);
        query.bindLong(1, eventId);
        // Only notifications_cache is observed, so inserts and deleteAll in this DAO both trigger
        // a fresh emission.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"notifications_cache"}, new Callable<NotificationsCache>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public NotificationsCache call() throws Exception {
                NotificationsCache notificationsCache;
                List notifications;
                Cursor cursor = NotificationsCacheDaoImpl.this.__db.query(query);
                try {
                    int eventIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int notificationsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notifications");
                    // An empty result emits null, for example right after deleteAll or before the
                    // first insert for this event.
                    if (cursor.moveToFirst()) {
                        long cachedEventId = cursor.getLong(eventIdColumn);
                        String notificationsJson = cursor.isNull(notificationsColumn) ? null : cursor.getString(notificationsColumn);
                        JsonConverters converters = __getJsonConverters(NotificationsCacheDaoImpl.this);
                        Objects.requireNonNull(converters);
                        ParameterizedType type = Types.newParameterizedType(List.class, Notification.class);
                        if (notificationsJson == null) {
                            notifications = null;
                        } else {
                            // The untyped Moshi result is cast to a raw List; a NULL column skips
                            // parsing and gives a null list.
                            notifications = (List) converters.moshi.adapter(type).fromJson(notificationsJson);
                        }
                        notificationsCache = new NotificationsCache(cachedEventId, notifications);
                    } else {
                        notificationsCache = null;
                    }
                    return notificationsCache;
                } finally {
                    // Closed in finally so the cursor is freed even if JSON parsing throws.
                    cursor.close();
                }
            }
        });
    }
}
