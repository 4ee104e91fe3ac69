/*
 * Keeps the sponsor_category table in step with a list of sponsor categories through Room.
 * insertAll writes or replaces rows, with each category's sponsor list stored as Moshi JSON.
 * deleteMissingIds removes rows whose ids are not in a given list, and deleteAll empties the
 * table. getAll returns a LiveData list that is rebuilt whenever the table changes. Each write
 * runs in its own transaction; calling insertAll and then deleteMissingIds is two separate
 * transactions, not one.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.JsonConverters;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Sponsor;
import nu.veldezo.event_core.data.model.SponsorCategory;

/**
 * Each suspend method is run by Room's coroutine helper and completes through the given
 * Continuation.
 */
public final class SponsorCategoryDao implements SponsorCategoryQueries {
    public final SponsorCategoryDeleteAll deleteAllAdapter;
    public final EntityInsertionAdapter<SponsorCategory> insertionAdapter;
    public final RoomDatabase database;
    public JsonConverters converters;

    public SponsorCategoryDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<SponsorCategory>(roomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, SponsorCategory category) {
                // The id is bound as a long. The nullif in the query turns an id of 0 into NULL.
                statement.bindLong(1, category.id);
                String title = category.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                JsonConverters itemsConverters = SponsorCategoryDao.getConverters(SponsorCategoryDao.this);
                List<Sponsor> items = category.items;
                // The full List<Sponsor> type is built so Moshi uses a list adapter with Sponsor
                // elements; getAll builds the same type to decode.
                ParameterizedType sponsorListType = Types.newParameterizedType(List.class, Sponsor.class);
                String itemsJson = items != null ? itemsConverters.moshi.adapter(sponsorListType).toJson(items) : null;
                if (itemsJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, itemsJson);
                }
                String description = category.description;
                if (description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, description);
                }
            }

            @Override
            public final String createQuery() {
                // With nullif(?, 0), a category with id 0 is written with a NULL id, which Room
                // uses so SQLite assigns the key. Any other id replaces the row with that id.
                return "INSERT OR REPLACE INTO `sponsor_category` (`id`,`title`,`items`,`description`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Reused by deleteAll and released after each call.
        this.deleteAllAdapter = new SponsorCategoryDeleteAll(roomDatabase);
    }

    public static JsonConverters getConverters(SponsorCategoryDao dao) {
        JsonConverters jsonConverters;
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
            }
            jsonConverters = dao.converters;
        }
        return jsonConverters;
    }

    @Override // app.data.dao.SponsorCategoryQueries
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Deletes all rows in one write transaction; the compiled statement is released in finally
        // even if the delete fails.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement supportSQLiteStatementAcquire = SponsorCategoryDao.this.deleteAllAdapter.acquire();
                SponsorCategoryDao.this.database.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    SponsorCategoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SponsorCategoryDao.this.database.endTransaction();
                    SponsorCategoryDao.this.deleteAllAdapter.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.SponsorCategoryQueries
    public Object deleteMissingIds(final List<Long> list, Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Builds one placeholder per id. For example, the ids [3, 7] give "DELETE FROM
                // sponsor_category WHERE id NOT IN (?,?)" with 3 and 7 bound, which removes every
                // other row. A list longer than SQLite's host-parameter limit makes
                // compileStatement fail.
                StringBuilder sbA = new StringBuilder("DELETE FROM sponsor_category WHERE id NOT IN (");
                StringUtil.appendPlaceholders(sbA, list.size());
                sbA.append(")");
                SupportSQLiteStatement supportSQLiteStatementCompileStatement = SponsorCategoryDao.this.database.compileStatement(sbA.toString());
                int i8 = 1;
                for (Long l8 : list) {
                    // A null element is bound as NULL. By SQL rules, x NOT IN (..., NULL) is never
                    // true when x matches no element, so a null in the list stops any row from
                    // being deleted.
                    if (l8 == null) {
                        supportSQLiteStatementCompileStatement.bindNull(i8);
                    } else {
                        supportSQLiteStatementCompileStatement.bindLong(i8, l8.longValue());
                    }
                    i8++;
                }
                // Binding happens before the transaction starts. Only the execute step is inside
                // it, so a failed delete rolls back.
                SponsorCategoryDao.this.database.beginTransaction();
                try {
                    supportSQLiteStatementCompileStatement.executeUpdateDelete();
                    SponsorCategoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SponsorCategoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.SponsorCategoryQueries
    public Object insertAll(final List<SponsorCategory> list, Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Every category in the list is written inside one transaction, so a failure
                // partway leaves none of them saved.
                SponsorCategoryDao.this.database.beginTransaction();
                try {
                    SponsorCategoryDao.this.insertionAdapter.insert(list);
                    SponsorCategoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SponsorCategoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.dao.SponsorCategoryQueries
    public LiveData<List<SponsorCategory>> getAll() {
        // There is no WHERE or ORDER BY, so the list holds every row in the order SQLite returns
        // them.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM sponsor_category", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"sponsor_category"}, false, new Callable<List<SponsorCategory>>() {
            @Override // java.util.concurrent.Callable
            public List<SponsorCategory> call() throws Exception {
                Cursor cursorQuery = SponsorCategoryDao.this.database.query(roomSQLiteQueryAcquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "items");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                    // The list is sized from the cursor's row count, and an empty table yields an
                    // empty list, never null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        long j8 = cursorQuery.getLong(columnIndexOrThrow);
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        String string2 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                        JsonConverters converters = SponsorCategoryDao.getConverters(SponsorCategoryDao.this);
                        Objects.requireNonNull(converters);
                        List<Sponsor> list = null;
                        // This parameterized type matches the one used in bind, so stored items
                        // JSON decodes back to List<Sponsor>. A NULL items column stays null.
                        ParameterizedType sponsorListType = Types.newParameterizedType(List.class, Sponsor.class);
                        if (string2 != null) {
                            list = (List) converters.moshi.adapter(sponsorListType).fromJson(string2);
                        }
                        // The description is read straight from the cursor, and a NULL becomes a
                        // Java null.
                        arrayList.add(new SponsorCategory(j8, string, list, cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // The query is shared across re-runs and is released only when the callable is
                // garbage-collected.
                roomSQLiteQueryAcquire.release();
            }
        });
    }
}
