/*
 * Stores and reads back a single GPS live-tracking session in the gps_live_tracking_session table
 * through Room. Writes go through the insertion adapter, whose bind step turns participant, race
 * and last passing into JSON strings and the service type into its enum name. The reads decode the
 * same five columns in reverse. getSession is a one-shot suspend read, and observeSession is a
 * LiveData that re-runs the query whenever the table changes. The bind step and both read paths
 * get their JSON converters through getConverters, which fills the shared converters field on
 * first use.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.GpsLiveTrackingSession;
import app.util.JsonConverters;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.gps_tracking.GpsTrackingService;
import nu.veldezo.event_core.gps_tracking.LastGpsPassing;

/**
 * Each suspend method returns Room's coroutine result object and finishes through the passed
 * Continuation, so callers need a coroutine context rather than a direct return value.
 */
public final class GpsTrackingSessionDao implements GpsLiveTrackingSessionDao {
    /**
     * This is a reusable compiled DELETE statement; deleteAll acquires it and must release it
     * after each use.
     */
    public final GpsTrackingSessionDeleteAll deleteAllAdapter;
    /**
     * Binds all five columns in the order of the INSERT column list, so the bind indexes and the
     * query text must change together.
     */
    public final EntityInsertionAdapter<GpsLiveTrackingSession> insertionAdapter;
    public final RoomDatabase database;
    /**
     * This stays null until getConverters first runs; code that reads it directly instead of
     * through getConverters can see null.
     */
    public JsonConverters converters;

    public GpsTrackingSessionDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<GpsLiveTrackingSession>(roomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, GpsLiveTrackingSession session) {
                // Column 1 is the id, which is always bound as a long, so a session with no set id
                // is written as 0.
                statement.bindLong(1, session.id);
                String participantJson = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this).participantToJson(session.participant);
                if (participantJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, participantJson);
                }
                JsonConverters raceConverters = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this);
                Race race = session.race;
                // A null race skips Moshi entirely and falls through to bindNull, so the column
                // holds SQL NULL, not the JSON text "null".
                String raceJson = race != null ? raceConverters.moshi.adapter(Race.class).toJson(race) : null;
                if (raceJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, raceJson);
                }
                JsonConverters passingConverters = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this);
                LastGpsPassing lastPassing = session.lastPassing;
                // The last passing follows the same rule as race: null is stored as SQL NULL, and
                // anything else is stored as the Moshi JSON of LastGpsPassing.
                String lastPassingJson = lastPassing != null ? passingConverters.moshi.adapter(LastGpsPassing.class).toJson(lastPassing) : null;
                if (lastPassingJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastPassingJson);
                }
                GpsTrackingService.Type serviceType = session.serviceType;
                if (serviceType == null) {
                    statement.bindNull(5);
                } else {
                    // The service type is stored by its enum name
                    String serviceTypeName;
                    // Only DISTANCE and TIMELINE are written; parseServiceType reads back exactly
                    // these two spellings, so adding an enum constant needs a case in both places
                    // or the round trip throws.
                    switch (serviceType) {
                        case DISTANCE:
                            serviceTypeName = "DISTANCE";
                            break;
                        case TIMELINE:
                            serviceTypeName = "TIMELINE";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + serviceType);
                    }
                    statement.bindString(5, serviceTypeName);
                }
            }

            @Override
            public final String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is deleted and the new row
                // is written, so saving the session again overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `gps_live_tracking_session` (`id`,`participant`,`race`,`lastPassing`,`serviceType`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new GpsTrackingSessionDeleteAll(roomDatabase);
    }

    /**
     * Lazily fetches the JsonConverters instance registered with the Room database and caches it
     * on the DAO. It locks on the DAO, so the bind step and query threads that race on first use
     * all store and return one instance.
     */
    public static JsonConverters getConverters(GpsTrackingSessionDao dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.converters;
        }
        return jsonConverters;
    }

    // Maps a stored service type name back to its enum value; null stays null.
    public static GpsTrackingService.Type parseServiceType(GpsTrackingSessionDao gpsTrackingSessionDao, String serviceType) {
        // The match is exact and case-sensitive: "TIMELINE" gives TIMELINE, "DISTANCE" gives
        // DISTANCE, and "distance" or "" throws IllegalArgumentException.
        GpsTrackingService.Type type;
        if (serviceType == null) {
            type = null;
        } else if (!serviceType.equals("TIMELINE")) {
            if (!serviceType.equals("DISTANCE")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + serviceType);
            }
            type = GpsTrackingService.Type.DISTANCE;
        } else {
            type = GpsTrackingService.Type.TIMELINE;
        }
        return type;
    }

    @Override // app.data.dao.GpsTrackingSessionQueries
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable as a write on its transaction executor and
        // suspend the caller until it finishes.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins. It is released only
                // after endTransaction, so it is not handed back while still in use.
                SupportSQLiteStatement supportSQLiteStatementAcquire = GpsTrackingSessionDao.this.deleteAllAdapter.acquire();
                GpsTrackingSessionDao.this.database.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    // Without setTransactionSuccessful, endTransaction in the finally block rolls
                    // the delete back, so an exception from executeUpdateDelete leaves the table
                    // unchanged.
                    GpsTrackingSessionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GpsTrackingSessionDao.this.database.endTransaction();
                    GpsTrackingSessionDao.this.deleteAllAdapter.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.GpsTrackingSessionQueries
    public Object getSession(Continuation<? super GpsLiveTrackingSession> continuation) {
        // This query object is used for one read only, so it is released in the finally block
        // below, unlike the long-lived one in observeSession.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM gps_live_tracking_session LIMIT 1", 0);
        // Room cancels this signal when the calling coroutine is cancelled, which aborts the
        // running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<GpsLiveTrackingSession>() {
            @Override // java.util.concurrent.Callable
            public GpsLiveTrackingSession call() throws Exception {
                LastGpsPassing lastGpsPassing;
                Cursor cursorQuery = GpsTrackingSessionDao.this.database.query(roomSQLiteQueryAcquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "participant");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "race");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastPassing");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "serviceType");
                    GpsLiveTrackingSession gpsLiveTrackingSession = null;
                    // An empty table leaves moveToFirst false, so the method returns null rather
                    // than throwing. If several rows exist, LIMIT 1 returns whichever one SQLite
                    // yields first, since there is no ORDER BY.
                    if (cursorQuery.moveToFirst()) {
                        long j8 = cursorQuery.getLong(columnIndexOrThrow);
                        // The NULL check comes before getString, so a NULL column reaches the
                        // converter as a Java null.
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        Participant participantL = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this).jsonToParticipant(string);
                        String string2 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                        Race raceQ = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this).jsonToRace(string2);
                        String string3 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                        JsonConverters converters = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this);
                        Objects.requireNonNull(converters);
                        if (string3 == null) {
                            lastGpsPassing = null;
                        } else {
                            // The JSON is decoded with the same Moshi adapter type that bind used
                            // to encode it, so the two must stay in sync.
                            lastGpsPassing = converters.moshi.adapter(LastGpsPassing.class).fromJson(string3);
                        }
                        // The service type string goes straight to parseServiceType, which accepts
                        // null and throws on any name other than the two written by bind.
                        gpsLiveTrackingSession = new GpsLiveTrackingSession(j8, participantL, raceQ, lastGpsPassing, GpsTrackingSessionDao.parseServiceType(GpsTrackingSessionDao.this, cursorQuery.getString(columnIndexOrThrow5)));
                    }
                    return gpsLiveTrackingSession;
                } finally {
                    cursorQuery.close();
                    // The cursor is closed before the query is released, and both happen even when
                    // decoding throws.
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.GpsTrackingSessionQueries
    public Object insert(final GpsLiveTrackingSession gpsLiveTrackingSession, Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                GpsTrackingSessionDao.this.database.beginTransaction();
                try {
                    GpsTrackingSessionDao.this.insertionAdapter.insert(gpsLiveTrackingSession);
                    GpsTrackingSessionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GpsTrackingSessionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a fresh LiveData from observeSession, each with its own acquired query.
     */
    public LiveData<GpsLiveTrackingSession> observe() {
        return observeSession();
    }

    @Override // app.data.dao.GpsTrackingSessionQueries
    public LiveData<GpsLiveTrackingSession> observeSession() {
        // This query lives as long as the LiveData and is reused on every re-run, so it is
        // released in finalize instead of after one read.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM gps_live_tracking_session LIMIT 1", 0);
        // Room re-runs the callable each time gps_live_tracking_session is invalidated by a write,
        // such as insert or deleteAll. The false flag runs each read outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"gps_live_tracking_session"}, false, new Callable<GpsLiveTrackingSession>() {
            @Override // java.util.concurrent.Callable
            public GpsLiveTrackingSession call() throws Exception {
                LastGpsPassing lastGpsPassing;
                Cursor cursorQuery = GpsTrackingSessionDao.this.database.query(roomSQLiteQueryAcquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "participant");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "race");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastPassing");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "serviceType");
                    // An empty table makes the LiveData emit null, for example after deleteAll has
                    // run.
                    GpsLiveTrackingSession gpsLiveTrackingSession = null;
                    if (cursorQuery.moveToFirst()) {
                        long j8 = cursorQuery.getLong(columnIndexOrThrow);
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        Participant participantL = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this).jsonToParticipant(string);
                        String string2 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                        Race raceQ = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this).jsonToRace(string2);
                        String string3 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                        JsonConverters converters = GpsTrackingSessionDao.getConverters(GpsTrackingSessionDao.this);
                        Objects.requireNonNull(converters);
                        if (string3 == null) {
                            lastGpsPassing = null;
                        } else {
                            lastGpsPassing = converters.moshi.adapter(LastGpsPassing.class).fromJson(string3);
                        }
                        gpsLiveTrackingSession = new GpsLiveTrackingSession(j8, participantL, raceQ, lastGpsPassing, GpsTrackingSessionDao.parseServiceType(GpsTrackingSessionDao.this, cursorQuery.getString(columnIndexOrThrow5)));
                    }
                    return gpsLiveTrackingSession;
                } finally {
                    // Only the cursor is closed here. The query must survive for the next
                    // invalidation, so it is not released on this path.
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // This runs when the callable is garbage-collected, which returns the shared query
                // object to Room's pool.
                roomSQLiteQueryAcquire.release();
            }
        });
    }
}
