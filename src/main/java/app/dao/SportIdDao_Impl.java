/*
 * Keeps the signed-in user as a JSON string in row 0 of the `user` table. insert writes that row,
 * getUser reads it back and clear empties the table. Each method runs its work as a callable
 * through CoroutinesRoom.execute; the two writes run inside a transaction. Serializing and parsing
 * use the Moshi of the database's CountryConverter, fetched on first use.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.CountryConverter;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.sportid.data.model.User;

/**
 * The signed-in user, one row in the `user` table, stored as its JSON form through the database's
 * Moshi (the one its CountryConverter holds).
 */
public final class SportIdDao_Impl implements SportIdDao {
    public final RoomDatabase __db;
    public CountryConverter __countryConverter;

    public SportIdDao_Impl(RoomDatabase db) {
        this.__db = db;
    }

    /**
     * Synchronized because callables may run on different threads; the converter is looked up once
     * and then reused.
     */
    private synchronized CountryConverter converter() {
        if (__countryConverter == null) {
            __countryConverter = __db.getTypeConverter(CountryConverter.class);
        }
        return __countryConverter;
    }

    @Override
    public Object insert(final User user, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final String json = converter().moshi.adapter(User.class).toJson(user);
                // Every user goes in with id 0, the same id that getUser selects.
                final SupportSQLiteStatement statement = __db.compileStatement("INSERT OR REPLACE INTO `user` (`id`,`user`) VALUES (0,?)");
                statement.bindString(1, json);
                // If executeInsert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the write back.
                __db.beginTransaction();
                try {
                    statement.executeInsert();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUser(Continuation<? super User> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `user` FROM `user` WHERE `id` = 0", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<User>() {
            @Override
            public User call() throws Exception {
                final Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // An empty table or a NULL column gives null, that is, no stored user.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        return null;
                    }
                    return converter().moshi.adapter(User.class).fromJson(cursor.getString(0));
                } finally {
                    // Runs even when parsing the JSON throws, so the cursor and the acquired query
                    // are always released.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Deletes every row, not only id 0.
                final SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM `user`");
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
