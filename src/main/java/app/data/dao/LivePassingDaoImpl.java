/*
 * Stores and reads race timing passings in the live_passing table through Room. Writes go through
 * a shared insertion adapter that flattens each LivePassing into nine columns, turning the
 * participant, passing time and timing loop into text with the database's JsonConverters; reads
 * reverse that mapping row by row. Each write method is a suspending call that runs inside its own
 * transaction, while observeLivePassings returns LiveData that Room re-queries whenever
 * live_passing changes. The converter is looked up once per DAO and cached under the DAO's lock,
 * and the two delete statements are pooled objects that are released after each use.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.util.JsonConverters;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import nu.veldezo.event_core.data.model.LivePassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.TimingLoop;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class LivePassingDaoImpl implements LivePassingDao {
    /**
     * Database that owns every statement and transaction used here, and the source of the type
     * converter.
     */
    public final RoomDatabase __db;
    public final DeleteAllPassingsStatement __deleteAllPassingsStatement;
    public final DeleteByChipAndRaceStatement __deleteByChipAndRaceStatement;
    public final EntityInsertionAdapter __insertionAdapter;
    /**
     * Null until the first __getJsonConverters call fills it, so it cannot be final.
     */
    public JsonConverters __jsonConverters;

    public LivePassingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds a LivePassing to the nine placeholders of the INSERT below in column order;
        // changing the column list means changing the bind indexes to match.
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                LivePassing passing = (LivePassing) entity;
                String chipCode = passing.chipCode;
                // Null strings are bound as SQL NULL rather than passed to bindString, which
                // expects a non-null value; the same pattern repeats for every nullable text
                // column.
                if (chipCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chipCode);
                }
                String participantJson = __getJsonConverters(LivePassingDaoImpl.this).fromParticipant(passing.participant);
                if (participantJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, participantJson);
                }
                String passingTimeText = __getJsonConverters(LivePassingDaoImpl.this).fromZonedDateTime(passing.passingTime);
                if (passingTimeText == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, passingTimeText);
                }
                // Speed, race id, distance and lap have no null branch and are bound directly as
                // numbers.
                statement.bindDouble(4, passing.speed);
                JsonConverters converters = __getJsonConverters(LivePassingDaoImpl.this);
                TimingLoop timeline = passing.timeline;
                // Fails fast with NullPointerException if the database returned no JsonConverters,
                // before Moshi is used.
                Objects.requireNonNull(converters);
                String timelineJson;
                // The timing loop is serialized with the converter's Moshi adapter directly, and a
                // null loop is stored as SQL NULL.
                if (timeline != null) {
                    timelineJson = converters.moshi.adapter(TimingLoop.class).toJson(timeline);
                } else {
                    timelineJson = null;
                }
                if (timelineJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, timelineJson);
                }
                String timelineName = passing.timelineName;
                if (timelineName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, timelineName);
                }
                statement.bindLong(7, passing.raceId);
                statement.bindDouble(8, passing.distanceFromStart);
                statement.bindLong(9, passing.lap);
            }

            @Override
            public final String createQuery() {
                // INSERT OR REPLACE: a new row that collides with an existing row on a unique key
                // replaces it instead of failing.
                return "INSERT OR REPLACE INTO `live_passing` (`chip_code`,`participant`,`passing_time`,`speed`,`timeline`,`timeline_name`,`race_id`,`distance_from_start`,`lap`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Both pooled statements are created once per DAO, so repeated deletes reuse the same
        // compiled SQL.
        this.__deleteByChipAndRaceStatement = new DeleteByChipAndRaceStatement(__db);
        this.__deleteAllPassingsStatement = new DeleteAllPassingsStatement(__db);
    }

    // Lazily looks up the type converter registered with the database.
    public static JsonConverters __getJsonConverters(LivePassingDaoImpl dao) {
        JsonConverters converters;
        // Locking on the DAO makes concurrent writers and LiveData queries obtain and share one
        // converter instance; after the first call only the cached field is read.
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            converters = dao.__jsonConverters;
        }
        return converters;
    }

    @Override
    public LiveData<List<LivePassing>> observeLivePassings(final long raceId) {
        // The query comes from Room's pool with one argument slot; it is bound once here and
        // reused on every re-run of the LiveData.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_passing WHERE race_id = ?", 1);
        query.bindLong(1, raceId);
        // Room runs the callable when the LiveData becomes active and again after any write to
        // live_passing, so each emission is a fresh full list for this race.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"live_passing"}, new Callable<List<LivePassing>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<LivePassing> call() throws Exception {
                Cursor cursor = LivePassingDaoImpl.this.__db.query(query);
                try {
                    // Column indexes are resolved by name on each run, so the mapping does not
                    // depend on the table's column order; a missing column throws.
                    int chipCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chip_code");
                    int participantColumn = CursorUtil.getColumnIndexOrThrow(cursor, "participant");
                    int passingTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "passing_time");
                    int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
                    int timelineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeline");
                    int timelineNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeline_name");
                    int raceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "race_id");
                    int distanceFromStartColumn = CursorUtil.getColumnIndexOrThrow(cursor, "distance_from_start");
                    int lapColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lap");
                    // Presized to the row count; an empty result yields an empty list, not null.
                    ArrayList<LivePassing> passings = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String chipCode = cursor.isNull(chipCodeColumn) ? null : cursor.getString(chipCodeColumn);
                        String participantJson = cursor.isNull(participantColumn) ? null : cursor.getString(participantColumn);
                        // Participant JSON and passing-time text are decoded by the counterparts
                        // of the converter methods used when binding.
                        Participant participant = __getJsonConverters(LivePassingDaoImpl.this).toParticipant(participantJson);
                        String passingTimeText = cursor.isNull(passingTimeColumn) ? null : cursor.getString(passingTimeColumn);
                        ZonedDateTime passingTime = __getJsonConverters(LivePassingDaoImpl.this).toZonedDateTime(passingTimeText);
                        double speed = cursor.getDouble(speedColumn);
                        String timelineJson = cursor.isNull(timelineColumn) ? null : cursor.getString(timelineColumn);
                        JsonConverters converters = __getJsonConverters(LivePassingDaoImpl.this);
                        Objects.requireNonNull(converters);
                        // A NULL timeline column becomes a null TimingLoop; otherwise Moshi parses
                        // the JSON the adapter wrote.
                        TimingLoop timeline = timelineJson == null ? (TimingLoop) null : converters.moshi.adapter(TimingLoop.class).fromJson(timelineJson);
                        String timelineName = cursor.isNull(timelineNameColumn) ? null : cursor.getString(timelineNameColumn);
                        int passingRaceId = cursor.getInt(raceIdColumn);
                        double distanceFromStart = cursor.getDouble(distanceFromStartColumn);
                        int lap = cursor.getInt(lapColumn);
                        passings.add(new LivePassing(chipCode, participant, passingTime, speed, timeline, timelineName, passingRaceId, distanceFromStart, lap));
                    }
                    return passings;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag runs the callable on Room's transaction executor; the call suspends until
        // it finishes and resolves to Unit.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction and released in finally after it ends, so the
                // statement returns to the pool whether the delete commits or fails.
                androidx.sqlite.db.SupportSQLiteStatement statement = LivePassingDaoImpl.this.__deleteAllPassingsStatement.acquire();
                LivePassingDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Marking success before endTransaction commits the work; an exception skips
                    // this line, so endTransaction rolls back.
                    LivePassingDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LivePassingDaoImpl.this.__db.endTransaction();
                    LivePassingDaoImpl.this.__deleteAllPassingsStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final LivePassing livePassing, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LivePassingDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter acquires, binds, executes and releases its own pooled statement
                    // for this single entity.
                    LivePassingDaoImpl.this.__insertionAdapter.insert(livePassing);
                    LivePassingDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LivePassingDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<LivePassing> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LivePassingDaoImpl.this.__db.beginTransaction();
                try {
                    // The whole list is written in one transaction, so if any insert throws, none
                    // of the rows are kept; an empty list commits nothing.
                    LivePassingDaoImpl.this.__insertionAdapter.insert(list);
                    LivePassingDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LivePassingDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByChipAndRace(final String str, final long j, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                androidx.sqlite.db.SupportSQLiteStatement statement = LivePassingDaoImpl.this.__deleteByChipAndRaceStatement.acquire();
                String chipCode = str;
                // A null chip code binds NULL, and since chip_code = NULL is never true in SQL,
                // that call deletes no rows. For example, ("A12", 7) removes the passings of chip
                // A12 in race 7.
                if (chipCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chipCode);
                }
                statement.bindLong(2, j);
                LivePassingDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LivePassingDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LivePassingDaoImpl.this.__db.endTransaction();
                    LivePassingDaoImpl.this.__deleteByChipAndRaceStatement.release(statement);
                }
            }
        }, continuation);
    }
}
