/*
 * Stores and reads one settings record per event in the anonymous_settings table through Room,
 * keeping the settings object as JSON text in one column. Writes go through a shared insert
 * statement and a shared delete statement, and each runs inside a write transaction on Room's
 * coroutine path. Reads run a single-row query by event id, either once as a suspending call or as
 * LiveData that re-runs whenever the table changes. The JSON converter is fetched from the
 * database on first use and cached on the instance, where the insert binder and both readers share
 * it.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.JsonConverters;
import app.event.AnonymousSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.EventSettings;

public final class AnonymousSettingsDao_Impl implements SettingsDao {
    /**
     * Cached type converter. It stays null until getConverters first runs, and every later bind
     * and read reuses it.
     */
    public JsonConverters __jsonConverters;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AnonymousSettings> __insertionAdapterOfAnonymousSettings;
    /**
     * Shared statement that empties the whole table. Each deleteAll call acquires it and releases
     * it again.
     */
    public final AnonymousSettingsDeleteAll deleteAdapter;

    public AnonymousSettingsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAnonymousSettings = new EntityInsertionAdapter<AnonymousSettings>(roomDatabase) {
            // Binds one entity into the insert statement. SQLite parameters are 1-based, so
            // eventId goes to slot 1 and the JSON to slot 2. For example, eventId 7 with null
            // settings binds 7 and SQL NULL, which stores a row with no settings.
            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, AnonymousSettings anonymousSettings) {
                supportSQLiteStatement.bindLong(1, anonymousSettings.eventId);
                JsonConverters converters = AnonymousSettingsDao_Impl.getConverters(AnonymousSettingsDao_Impl.this);
                EventSettings settings = anonymousSettings.settings;
                String fromEventSettings;
                if (settings != null) {
                    // A Moshi adapter for EventSettings is requested on every bind and serialises
                    // the object to a JSON string.
                    fromEventSettings = converters.moshi.adapter(EventSettings.class).toJson(settings);
                } else {
                    fromEventSettings = null;
                }
                if (fromEventSettings == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromEventSettings);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // When the new row conflicts with an existing one on a unique key, SQLite replaces
                // the old row instead of failing the insert.
                return "INSERT OR REPLACE INTO `anonymous_settings` (`eventId`,`settings`) VALUES (?,?)";
            }
        };
        this.deleteAdapter = new AnonymousSettingsDeleteAll(roomDatabase);
    }

    /**
     * Fetches the JsonConverters instance registered with the database on first use. The lock on
     * the DAO makes the null check and the assignment one step, so concurrent binds and reads get
     * the same instance. Later calls return the cached field without asking the database.
     */
    public static JsonConverters getConverters(AnonymousSettingsDao_Impl dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.__jsonConverters;
        }
        return jsonConverters;
    }

    /**
     * Suspending insert. CoroutinesRoom.execute with true runs the callable as a write away from
     * the caller's thread, then resumes the continuation with Unit.
     */
    @Override // dao.AnonymousSettingsDao
    public Object insert(final AnonymousSettings anonymousSettings, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                AnonymousSettingsDao_Impl.this.__db.beginTransaction();
                try {
                    AnonymousSettingsDao_Impl.this.__insertionAdapterOfAnonymousSettings.insert(anonymousSettings);
                    // endTransaction rolls back unless success was marked first, so an exception
                    // from insert leaves the table unchanged.
                    AnonymousSettingsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnonymousSettingsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // dao.AnonymousSettingsDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The shared statement is acquired before the transaction and released in finally,
                // after the transaction ends. It therefore goes back to its owner even when the
                // delete throws.
                SupportSQLiteStatement acquire = AnonymousSettingsDao_Impl.this.deleteAdapter.acquire();
                AnonymousSettingsDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    AnonymousSettingsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnonymousSettingsDao_Impl.this.__db.endTransaction();
                    AnonymousSettingsDao_Impl.this.deleteAdapter.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // dao.AnonymousSettingsDao
    public Object getAnonymousSettings(long eventId, Continuation<? super AnonymousSettings> continuation) {
        // Pooled query with one bind slot. It runs only once, so the finally below releases it
        // straight after that run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM anonymous_settings WHERE eventId=? LIMIT 1", 1);
        query.bindLong(1, eventId);
        // Lets Room cancel the running query if the caller's coroutine is cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<AnonymousSettings>() {
            @Override // java.util.concurrent.Callable
            public AnonymousSettings call() {
                AnonymousSettings anonymousSettings;
                String str = null;
                Cursor cursor = AnonymousSettingsDao_Impl.this.__db.query(query);
                try {
                    // Column indices are looked up by name, so the mapping holds whatever column
                    // order SELECT * returns. A missing column throws.
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int settingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
                    // LIMIT 1 caps the result at one row. An empty result returns null to the
                    // caller rather than throwing.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(eventIdIndex);
                        // A NULL settings column leaves str null, and that null is passed to
                        // toEventSettings unchanged.
                        if (!cursor.isNull(settingsIndex)) {
                            str = cursor.getString(settingsIndex);
                        }
                        anonymousSettings = new AnonymousSettings(id, AnonymousSettingsDao_Impl.getConverters(AnonymousSettingsDao_Impl.this).toEventSettings(str));
                    } else {
                        anonymousSettings = null;
                    }
                    return anonymousSettings;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // dao.AnonymousSettingsDao
    public LiveData<AnonymousSettings> observe(long eventId) {
        // The LiveData keeps this query and re-runs it on each invalidation. It is therefore
        // released only when the callable is finalized, not after each run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM anonymous_settings WHERE eventId=? LIMIT 1", 1);
        query.bindLong(1, eventId);
        // The callable re-runs after writes invalidate anonymous_settings, such as insert or
        // deleteAll. Observers receive its result, which can be null.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anonymous_settings"}, new Callable<AnonymousSettings>() {
            @Override // java.util.concurrent.Callable
            public AnonymousSettings call() {
                AnonymousSettings anonymousSettings;
                String str = null;
                Cursor cursor = AnonymousSettingsDao_Impl.this.__db.query(query);
                try {
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int settingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(eventIdIndex);
                        if (!cursor.isNull(settingsIndex)) {
                            str = cursor.getString(settingsIndex);
                        }
                        anonymousSettings = new AnonymousSettings(id, AnonymousSettingsDao_Impl.getConverters(AnonymousSettingsDao_Impl.this).toEventSettings(str));
                    } else {
                        anonymousSettings = null;
                    }
                    return anonymousSettings;
                } finally {
                    // Only the cursor is closed here, because later re-runs still need the query.
                    cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                query.release();
            }
        });
    }
}
