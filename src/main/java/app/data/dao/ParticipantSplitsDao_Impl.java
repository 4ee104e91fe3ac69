/*
 * Keeps one list of sport splits per participant in the participant_splits table through Room,
 * stored as a JSON array in a text column. Inserts serialise the list with a Moshi adapter for
 * List<SportSplits> and run inside a write transaction as a suspending call.
 * observeByParticipantId returns LiveData whose query re-runs on every change to the table and
 * parses the JSON back into a list. Both paths share a JsonConverters instance that is cached
 * lazily on the DAO under its own lock.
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
import app.event.ParticipantSplits;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import nu.veldezo.event_core.data.model.SportSplits;

public final class ParticipantSplitsDao_Impl implements ParticipantSplitsDao {
    /**
     * Null until getConverters runs once. After that it holds the database's converter for all
     * binds and reads.
     */
    public JsonConverters __jsonConverters;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ParticipantSplits> __insertionAdapterOfParticipantSplits;

    public ParticipantSplitsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfParticipantSplits = new EntityInsertionAdapter<ParticipantSplits>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, ParticipantSplits participantSplits) {
                // participantId fills parameter 1 and the JSON array fills parameter 2. A null
                // list binds SQL NULL rather than any text.
                supportSQLiteStatement.bindLong(1, participantSplits.participantId);
                JsonConverters converters = ParticipantSplitsDao_Impl.getConverters(ParticipantSplitsDao_Impl.this);
                List<SportSplits> splits = participantSplits.splits;
                // The type List<SportSplits> is built at run time because Moshi needs the element
                // type to choose an adapter, and a raw List.class does not carry it.
                ParameterizedType type = Types.newParameterizedType(List.class, SportSplits.class);
                String fromList;
                if (splits != null) {
                    fromList = converters.moshi.<List<SportSplits>>adapter(type).toJson(splits);
                } else {
                    fromList = null;
                }
                if (fromList == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromList);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // When the new row conflicts with an existing one on a unique key, SQLite replaces
                // the existing row instead of failing.
                return "INSERT OR REPLACE INTO `participant_splits` (`participantId`,`splits`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Works under the DAO's monitor. The first caller asks the database for the converter and
     * stores it, and later callers get the stored instance.
     */
    public static JsonConverters getConverters(ParticipantSplitsDao_Impl dao) {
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
     * Runs on Room's write path. The continuation resumes with Unit after the commit, or with the
     * thrown exception after a rollback.
     */
    @Override // app.data.dao.ParticipantSplitsDao
    public Object insert(final ParticipantSplits participantSplits, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                ParticipantSplitsDao_Impl.this.__db.beginTransaction();
                try {
                    ParticipantSplitsDao_Impl.this.__insertionAdapterOfParticipantSplits.insert(participantSplits);
                    ParticipantSplitsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ParticipantSplitsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.ParticipantSplitsDao
    public LiveData<ParticipantSplits> observeByParticipantId(long participantId) {
        // The query and its bound id live as long as the LiveData. The finalize override returns
        // the query to the pool when the callable is collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM participant_splits WHERE participantId=? LIMIT 1", 1);
        query.bindLong(1, participantId);
        // Observers get a fresh result after each write to participant_splits. If no row matches,
        // they get null.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"participant_splits"}, new Callable<ParticipantSplits>() {
            @Override // java.util.concurrent.Callable
            public ParticipantSplits call() throws Exception {
                ParticipantSplits participantSplits;
                Cursor cursor = ParticipantSplitsDao_Impl.this.__db.query(query);
                try {
                    int participantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "participantId");
                    int splitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "splits");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(participantIdIndex);
                        // A NULL splits column stays null, and the adapter below is skipped. The
                        // entity then gets a null list, not an empty one.
                        String splitsJson = cursor.isNull(splitsIndex) ? null : cursor.getString(splitsIndex);
                        JsonConverters converters = ParticipantSplitsDao_Impl.getConverters(ParticipantSplitsDao_Impl.this);
                        ParameterizedType type = Types.newParameterizedType(List.class, SportSplits.class);
                        List<SportSplits> splits = null;
                        if (splitsJson != null) {
                            // Moshi's fromJson throws on malformed JSON. That exception leaves
                            // call after the finally has closed the cursor.
                            splits = converters.moshi.<List<SportSplits>>adapter(type).fromJson(splitsJson);
                        }
                        participantSplits = new ParticipantSplits(id, splits);
                    } else {
                        participantSplits = null;
                    }
                    return participantSplits;
                } finally {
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
