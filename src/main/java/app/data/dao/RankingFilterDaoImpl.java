/*
 * Implements RankingFilterDao on Room for the ranking_filter table. insert writes through an
 * INSERT OR REPLACE adapter inside a transaction. getByRankingId runs a one-off query through
 * CoroutinesRoom, and getRankingFilter returns LiveData that re-runs the same query whenever
 * ranking_filter changes. The parameters map is written as JSON with the Moshi instance in
 * JsonConverters and read back through its stringToMap. Both paths get that converter from
 * __converters.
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

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.RankingFilter;

/**
 * Room data access for the ranking_filter table. Every query reads at most one row, looked up by
 * rankingId.
 */
public final class RankingFilterDaoImpl implements RankingFilterDao {
    /**
     * The database behind all three operations, and also the source of the registered
     * JsonConverters.
     */
    public final RoomDatabase __db;
    /**
     * Null until __converters first fetches it. It is volatile so that the unlocked check there
     * sees a value set by another thread.
     */
    public volatile JsonConverters _jsonConverters;
    /**
     * Built once in the constructor; its insert prepares the statement from createQuery and fills
     * it with bind for each entity.
     */
    public final EntityInsertionAdapter<RankingFilter> __insertionAdapterOfRankingFilter;

    public RankingFilterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRankingFilter = new EntityInsertionAdapter<RankingFilter>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes on a unique key is deleted and
                // written again, so insert also updates. The placeholder order must match the bind
                // indexes 1 to 4 below.
                return "INSERT OR REPLACE INTO `ranking_filter` (`rankingId`,`eventId`,`name`,`parameters`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RankingFilter entity) {
                // Bind indexes start at 1 and follow the column list in createQuery. Reordering
                // either side silently puts values in the wrong columns.
                statement.bindLong(1, entity.getRankingId());
                statement.bindLong(2, entity.getEventId());
                // A null name is stored as SQL NULL and read back as null.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // The lazy converter lookup below, shared with both read paths.
                final JsonConverters converters = __converters();
                final Map<String, String> parameters = entity.getParameters();
                // The parameterised type keeps Map<String, String> intact despite erasure, so
                // Moshi can pick an adapter for String keys and values.
                final ParameterizedType parametersType = Types.newParameterizedType(Map.class, String.class, String.class);
                final String parametersString;
                // A null map becomes SQL NULL, not the JSON text "null", so readers can tell
                // whether parameters were ever set.
                if (parameters != null) {
                    parametersString = converters.moshi.adapter(parametersType).toJson(parameters);
                } else {
                    parametersString = null;
                }
                // Column 4 gets NULL whenever no JSON text was produced.
                if (parametersString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, parametersString);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Passing true tells CoroutinesRoom.execute that the block is a write transaction. The caller
     * resumes with Unit after it commits, or with the exception if it throws.
     */
    @Override
    public Object insert(final RankingFilter rankingFilter, final Continuation<? super Unit> $completion) {
        // The insert runs inside a transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the write back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRankingFilter.insert(rankingFilter);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getByRankingId(final long rankingId, final Continuation<? super RankingFilter> $completion) {
        // LIMIT 1 returns at most one row. If several rows share a rankingId, SQL does not fix
        // which one comes back.
        final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
        // The query object is used once here and handed back in the finally block, after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The only placeholder is the rankingId, at index 1.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rankingId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means this read runs without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RankingFilter>() {
            @Override
            public RankingFilter call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are looked up by name, so their order in SELECT * does not matter.
                    final int _cursorIndexOfRankingId = CursorUtil.getColumnIndexOrThrow(_cursor, "rankingId");
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
                    final RankingFilter _result;
                    // When no row matches, the result is null and no exception is thrown.
                    if (_cursor.moveToFirst()) {
                        final long _tmpRankingId;
                        // Ids are read as long, matching the bindLong calls on insert.
                        _tmpRankingId = _cursor.getLong(_cursorIndexOfRankingId);
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final Map<String, String> _tmpParameters;
                        // Reading goes through stringToMap, but writing uses the Moshi adapter
                        // directly, so both must agree on the stored JSON shape. A NULL column
                        // reaches stringToMap as null.
                        _tmpParameters = __converters().stringToMap(_tmp);
                        // Arguments follow RankingFilter's constructor order: rankingId, eventId,
                        // name, parameters.
                        _result = new RankingFilter(_tmpRankingId, _tmpEventId, _tmpName, _tmpParameters);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<RankingFilter> getRankingFilter(final long rankingId) {
        // Same query as getByRankingId, but prepared once and kept for the LiveData's lifetime.
        final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rankingId);
        // The LiveData runs the query again each time ranking_filter is invalidated. The same
        // bound statement serves every run, so it is not released after each query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ranking_filter"}, new Callable<RankingFilter>() {
            @Override
            public RankingFilter call() throws Exception {
                // Each invalidation of ranking_filter runs this again with the same rankingId; a
                // deleted or absent row emits null.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfRankingId = CursorUtil.getColumnIndexOrThrow(_cursor, "rankingId");
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
                    final RankingFilter _result;
                    // The row mapping matches getByRankingId exactly, so a change to one must be
                    // made in both.
                    if (_cursor.moveToFirst()) {
                        final long _tmpRankingId;
                        _tmpRankingId = _cursor.getLong(_cursorIndexOfRankingId);
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final Map<String, String> _tmpParameters;
                        // Parameters are decoded through the same stringToMap as the one-off read,
                        // so both paths yield the same map for the same stored text.
                        _tmpParameters = __converters().stringToMap(_tmp);
                        _result = new RankingFilter(_tmpRankingId, _tmpEventId, _tmpName, _tmpParameters);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement lives as long as this callable, so it is released only when the
            // callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This is a double-checked lazy lookup. The volatile field lets other threads see the instance
     * once it is set, and the lock means only the first caller fetches it from the database.
     */
    public JsonConverters __converters() {
        // Fast path: once the field is set, the instance is returned without taking the lock.
        if (_jsonConverters == null) {
            synchronized (this) {
                // Checked again under the lock, because another thread may have set the field
                // between the first check and acquiring the lock.
                if (_jsonConverters == null) {
                    _jsonConverters = __db.getTypeConverter(JsonConverters.class);
                }
            }
        }
        return _jsonConverters;
    }
}
