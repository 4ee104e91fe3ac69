/*
 * Provides Room data access for the shortcuts table: a transactional insert of one Shortcut and a
 * LiveData that watches one shortcut by id. The insert goes through ShortcutInsertAdapter, which
 * replaces any row with the same id. The observer re-queries whenever the shortcuts table is
 * invalidated and maps each nullable text column to null or its string.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Shortcut;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ShortcutDaoImpl implements ShortcutDao {
    public final RoomDatabase database;

    /**
     * Built once per DAO and reused for every insertShortcut call.
     */
    public final ShortcutInsertAdapter insertAdapter;

    public ShortcutDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ShortcutInsertAdapter(database);
    }

    @Override
    public Object insertShortcut(final Shortcut shortcut,
            final Continuation<? super Unit> $completion) {
        // Runs as a write; the explicit begin, mark-successful and end steps commit the insert
        // only when insert returns normally.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(shortcut);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public LiveData<Shortcut> observeShortcut(final long id) {
        // LIMIT 1 means at most one row is mapped; an id with no row gives the LiveData a null
        // value.
        final String _sql = "SELECT * FROM shortcuts WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Watching the whole shortcuts table means a write to any shortcut re-runs this query, not
        // only a write to this id; the bound statement is kept for every re-run and released in
        // finalize.
        return database.getInvalidationTracker().createLiveData(new String[] {"shortcuts"}, new Callable<Shortcut>() {
            @Override
            public Shortcut call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfBtnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "btn_url");
                    final int _cursorIndexOfBtnText = CursorUtil.getColumnIndexOrThrow(_cursor, "btn_text");
                    final Shortcut _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        // Each text column is checked with isNull first, so a NULL stays null in
                        // the Shortcut instead of being read as text.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpBtnUrl;
                        if (_cursor.isNull(_cursorIndexOfBtnUrl)) {
                            _tmpBtnUrl = null;
                        } else {
                            _tmpBtnUrl = _cursor.getString(_cursorIndexOfBtnUrl);
                        }
                        final String _tmpBtnText;
                        if (_cursor.isNull(_cursorIndexOfBtnText)) {
                            _tmpBtnText = null;
                        } else {
                            _tmpBtnText = _cursor.getString(_cursorIndexOfBtnText);
                        }
                        _result = new Shortcut(_tmpId,_tmpName,_tmpSubtitle,_tmpDescription,_tmpBtnUrl,_tmpBtnText);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the statement must stay open for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }
}
