/*
 * Caches each participant's multi-sport statistics as one row of participant_multisport_stats,
 * keyed by participant id, with the statistic list stored as JSON text. The insertion adapter
 * serializes the list through the Moshi instance inside the database's JsonConverters, and
 * observeStage parses it back for the single matching row. Writes are suspending calls that run
 * inside a transaction, and reads are LiveData that Room refreshes whenever the table changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.event.ParticipantMultiSportStats;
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

import nu.veldezo.event_core.data.model.MultiSportStatsItem;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class MultiSportStatsDaoImpl implements StageDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapter;
    public JsonConverters __jsonConverters;

    public MultiSportStatsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds participantId to placeholder 1 and the JSON of the stats list to placeholder 2,
        // matching the INSERT column list.
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                ParticipantMultiSportStats multiSportStats = (ParticipantMultiSportStats) entity;
                statement.bindLong(1, multiSportStats.participantId);
                JsonConverters converters = __getJsonConverters(MultiSportStatsDaoImpl.this);
                List<MultiSportStatsItem> stats = multiSportStats.stats;
                Objects.requireNonNull(converters);
                // Moshi needs the full List<MultiSportStatsItem> type because generic element
                // types are erased at runtime; the read path builds the same type.
                ParameterizedType type = Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                String statsJson;
                // A null stats list is stored as SQL NULL and read back as null, so it stays
                // distinct from an empty list, which serializes to [].
                if (stats != null) {
                    statsJson = converters.moshi.adapter(type).toJson(stats);
                } else {
                    statsJson = null;
                }
                if (statsJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statsJson);
                }
            }

            @Override
            public final String createQuery() {
                // A row that collides with an existing row on a unique key replaces it instead of
                // failing.
                return "INSERT OR REPLACE INTO `participant_multisport_stats` (`participantId`,`stats`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
    }

    // Lazily looks up the type converter registered with the database.
    public static JsonConverters __getJsonConverters(MultiSportStatsDaoImpl dao) {
        JsonConverters converters;
        // Synchronizing on the DAO lets adapter binds and LiveData reads share one converter that
        // is fetched on first use.
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            converters = dao.__jsonConverters;
        }
        return converters;
    }

    @Override
    public Object insert(final ParticipantMultiSportStats participantMultiSportStats, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                MultiSportStatsDaoImpl.this.__db.beginTransaction();
                try {
                    // Runs inside the transaction opened above; if it throws,
                    // setTransactionSuccessful is never called and endTransaction rolls back.
                    MultiSportStatsDaoImpl.this.__insertionAdapter.insert(participantMultiSportStats);
                    MultiSportStatsDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiSportStatsDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<ParticipantMultiSportStats> observeStage(long participantId) {
        // LIMIT 1 means at most one row is mapped, even if several match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM participant_multisport_stats WHERE participantId=? LIMIT 1", 1);
        query.bindLong(1, participantId);
        // Every change to participant_multisport_stats re-runs the query and emits the current
        // row, or null.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"participant_multisport_stats"}, new Callable<ParticipantMultiSportStats>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public ParticipantMultiSportStats call() throws Exception {
                ParticipantMultiSportStats participantMultiSportStats;
                List stats;
                Cursor cursor = MultiSportStatsDaoImpl.this.__db.query(query);
                try {
                    int participantIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "participantId");
                    int statsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "stats");
                    // No matching row yields null, so observers see null until stats for this
                    // participant are saved.
                    if (cursor.moveToFirst()) {
                        long cachedParticipantId = cursor.getLong(participantIdColumn);
                        String statsJson = cursor.isNull(statsColumn) ? null : cursor.getString(statsColumn);
                        JsonConverters converters = __getJsonConverters(MultiSportStatsDaoImpl.this);
                        Objects.requireNonNull(converters);
                        ParameterizedType type = Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                        if (statsJson == null) {
                            stats = null;
                        } else {
                            // Moshi's adapter for a ParameterizedType is untyped here, so the
                            // result is cast to a raw List.
                            stats = (List) converters.moshi.adapter(type).fromJson(statsJson);
                        }
                        participantMultiSportStats = new ParticipantMultiSportStats(cachedParticipantId, stats);
                    } else {
                        participantMultiSportStats = null;
                    }
                    return participantMultiSportStats;
                } finally {
                    // Closing in finally frees the cursor even if parsing throws.
                    cursor.close();
                }
            }
        });
    }
}
