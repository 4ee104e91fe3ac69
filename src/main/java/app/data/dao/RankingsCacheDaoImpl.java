/*
 * Caches a collection of ranking pages for each pair of event and ranking in the rankings_cache
 * table. insert stores the collection as Moshi JSON and replaces a row that conflicts on a key.
 * getRankingsCache reads the first row matching both ids back into a RankingsCache, or null, and
 * deleteAll empties the table. Writes run as transactions and reads as plain queries, all through
 * CoroutinesRoom, so callers suspend instead of blocking. JsonConverters is fetched lazily from
 * the database and shared by the insert and read paths.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.RankingsCache;
import app.util.JsonConverters;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.RankingPagedCollection;

public final class RankingsCacheDaoImpl implements RankingsCacheDao {
    public final RoomDatabase __db;
    public volatile JsonConverters _jsonConverters;
    public final EntityInsertionAdapter<RankingsCache> __insertionAdapterOfRankingsCache;
    /**
     * This compiled DELETE is shared across deleteAll calls, and each use must acquire it and then
     * release it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RankingsCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRankingsCache = new EntityInsertionAdapter<RankingsCache>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rankings_cache` (`eventId`,`rankingId`,`rankings`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RankingsCache entity) {
                statement.bindLong(1, entity.getEventId());
                statement.bindLong(2, entity.getRankingId());
                final String _tmp;
                final RankingPagedCollection _tmpRankings = entity.getRankings();
                if (_tmpRankings != null) {
                    // A null collection is stored as NULL and skips Moshi. Otherwise the whole
                    // collection is written as one JSON text value.
                    _tmp = __converters().moshi.adapter(RankingPagedCollection.class).toJson(_tmpRankings);
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new RankingsCacheDeleteAllStatement(__db);
    }

    @Override
    public Object insert(final RankingsCache rankingsCache, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRankingsCache.insert(rankingsCache);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in finally after
                // endTransaction. It is handed back even when the delete throws, so later calls
                // can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getRankingsCache(final long rankingId, final long eventId,
            final Continuation<? super RankingsCache> $completion) {
        // The placeholders take rankingId first and eventId second, and the binds below follow
        // that order. Swapping them would look up the wrong pair.
        final String _sql = "SELECT * FROM rankings_cache WHERE rankingId=? AND eventId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rankingId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, eventId);
        // The CancellationSignal lets a cancelled coroutine stop the query. false marks this call
        // as a read that runs without a transaction.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RankingsCache>() {
            @Override
            public RankingsCache call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfRankingId = CursorUtil.getColumnIndexOrThrow(_cursor, "rankingId");
                    final int _cursorIndexOfRankings = CursorUtil.getColumnIndexOrThrow(_cursor, "rankings");
                    final RankingsCache _result;
                    // Only the first matching row is read, and no match returns null. A NULL
                    // rankings column gives a RankingsCache whose rankings is null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final long _tmpRankingId;
                        _tmpRankingId = _cursor.getLong(_cursorIndexOfRankingId);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRankings)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRankings);
                        }
                        final RankingPagedCollection _tmpRankings;
                        if (_tmp != null) {
                            _tmpRankings = __converters().moshi.adapter(RankingPagedCollection.class).fromJson(_tmp);
                        } else {
                            _tmpRankings = null;
                        }
                        _result = new RankingsCache(_tmpEventId,_tmpRankingId,_tmpRankings);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This query runs once, so its statement is released with the cursor right
                    // after the read.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Lazy, double-checked lookup of the database's JsonConverters instance, done the same way as
     * in EventFilterDaoImpl.
     */
    public JsonConverters __converters() {
        if (_jsonConverters == null) {
            synchronized (this) {
                if (_jsonConverters == null) {
                    _jsonConverters = __db.getTypeConverter(JsonConverters.class);
                }
            }
        }
        return _jsonConverters;
    }
}
