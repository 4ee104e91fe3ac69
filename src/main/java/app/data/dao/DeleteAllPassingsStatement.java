/*
 * Supplies Room with a reusable statement that empties the live_passing table;
 * LivePassingDaoImpl.deleteAll acquires, runs and releases it inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllPassingsStatement extends SharedSQLiteStatement {
    public DeleteAllPassingsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM live_passing";
    }
}
