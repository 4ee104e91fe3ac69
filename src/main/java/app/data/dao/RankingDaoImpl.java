/*
 * Provides Room data access for the ranking table: a bulk upsert, deleting all rows, deleting by
 * race, a LiveData lookup by id and a suspending list query by race. Every write wraps its
 * statement in an explicit transaction. The two delete statements are shared statements, acquired
 * and released around each call. Both read paths map rows to Ranking the same way: the status text
 * goes through parseRankingStatus and the integer filterable column becomes a boolean. The
 * insertion adapter does the reverse, so the stored status strings and 0/1 flags must stay in step
 * between the two directions.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Ranking;
import nu.veldezo.event_core.data.model.RankingStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RankingDaoImpl implements RankingDao {
    public final RoomDatabase database;

    public final RankingInsertAdapter insertAdapter;

    /**
     * Reused across deleteAllRankings calls; each use acquires it and releases it in a finally
     * block.
     */
    public final DeleteAllRankingsStatement deleteAllStatement;

    public final DeleteRankingsByRaceStatement deleteByRaceStatement;

    public RankingDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new RankingInsertAdapter(database);
        this.deleteAllStatement = new DeleteAllRankingsStatement(database);
        this.deleteByRaceStatement = new DeleteRankingsByRaceStatement(database);
    }

    @Override
    public Object insertRankings(final List<Ranking> ranking,
            final Continuation<? super Unit> $completion) {
        // Inserts the whole list in one transaction, so either every ranking is written or, if any
        // bind or insert throws, none are; a row whose id already exists is replaced.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(ranking);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object deleteAllRankings(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The statement is acquired before the transaction begins and released only after it
            // ends, in the finally block, so it is released even when the delete throws.
            final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
            database.beginTransaction();
            try {
                // The query has no WHERE clause, so this removes every ranking for every race.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                deleteAllStatement.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public Object deleteRankingsByRace(final long raceId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByRaceStatement.acquire();
            // Binds the race id to the single placeholder before running the delete; for raceId 7,
            // only rows whose race_id is 7 are deleted.
            _stmt.bindLong(1, raceId);
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                deleteByRaceStatement.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public LiveData<Ranking> getRanking(final long id) {
        // The query has no LIMIT, so if several rows matched, only the cursor's first row would be
        // mapped; an id with no row yields null.
        final String _sql = "SELECT * FROM ranking WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // The LiveData re-runs call() whenever the ranking table is invalidated, so a write to any
        // ranking, not just this id, triggers a fresh query; the statement stays bound for every
        // run and is released in finalize.
        return database.getInvalidationTracker().createLiveData(new String[] {"ranking"}, new Callable<Ranking>() {
            @Override
            public Ranking call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfFilterable = CursorUtil.getColumnIndexOrThrow(_cursor, "filterable");
                    final Ranking _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final RankingStatus _tmpStatus;
                        final String _tmp;
                        // The status text goes straight to parseRankingStatus, which returns null
                        // for null and throws for any text other than the two known names.
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        _tmpStatus = parseRankingStatus(RankingDaoImpl.this, _tmp);
                        final boolean _tmpFilterable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfFilterable);
                        // Any non-zero integer counts as true, which matches the 1 or 0 the
                        // insertion adapter writes.
                        _tmpFilterable = _tmp_1 != 0;
                        _result = new Ranking(_tmpId,_tmpName,_tmpRaceId,_tmpStatus,_tmpFilterable);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getRankingsByRace(final long raceId,
            final Continuation<? super List<Ranking>> $completion) {
        final String _sql = "SELECT * FROM ranking WHERE race_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, raceId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag marks this as a read; the statement acquired for this call is released in
        // the finally block after the cursor closes, and the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> {
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFilterable = CursorUtil.getColumnIndexOrThrow(_cursor, "filterable");
                // Sized to the row count; when no rows match, the loop never runs and an empty
                // list, not null, is returned.
                final List<Ranking> _result = new ArrayList<Ranking>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Ranking _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpRaceId;
                    _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                    final RankingStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = parseRankingStatus(this, _tmp);
                    final boolean _tmpFilterable;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFilterable);
                    _tmpFilterable = _tmp_1 != 0;
                    _item = new Ranking(_tmpId,_tmpName,_tmpRaceId,_tmpStatus,_tmpFilterable);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    /**
     * Maps stored status text back to the enum by exact, case-sensitive match: "OFFICIAL" and
     * "UNOFFICIAL" give their constants and null gives null. Any other text, such as "official",
     * throws IllegalArgumentException, which fails the whole read.
     */
    public static RankingStatus parseRankingStatus(final RankingDaoImpl dao, final String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "OFFICIAL": {
                    return RankingStatus.OFFICIAL;
                }
                case "UNOFFICIAL": {
                    return RankingStatus.UNOFFICIAL;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                            + _value);
                }
            }
        }
    }

    private class RankingInsertAdapter extends EntityInsertionAdapter<Ranking> {
        RankingInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE makes inserting a ranking with an existing id overwrite the old row, so
            // insertRankings can be called again with the same ids without a constraint failure.
            return "INSERT OR REPLACE INTO `ranking` (`id`,`name`,`race_id`,`status`,`filterable`) VALUES (?,?,?,?,?)";
        }

        @Override
        public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Ranking entity) {
            statement.bindLong(1, entity.id);
            if (entity.name == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, entity.name);
            }
            statement.bindLong(3, entity.raceId);
            final RankingStatus _status = entity.status;
            if (_status == null) {
                statement.bindNull(4);
            } else {
                final String _tmp;
                // Writes each constant's name as text, which are the exact strings
                // parseRankingStatus expects when reading back.
                switch (_status) {
                    case OFFICIAL: {
                        _tmp = "OFFICIAL";
                        break;
                    }
                    case UNOFFICIAL: {
                        _tmp = "UNOFFICIAL";
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                + _status);
                    }
                }
                statement.bindString(4, _tmp);
            }
            // Stored as an integer, true as 1 and false as 0, because the read paths read this
            // column back with getInt.
            final int _tmp_1 = entity.filterable ? 1 : 0;
            statement.bindLong(5, _tmp_1);
        }
    }
}
