/*
 * Holds a reusable Room statement that deletes every row of the ranking table; callers acquire it,
 * execute it, then release it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllRankingsStatement extends SharedSQLiteStatement {
    public DeleteAllRankingsStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ranking";
    }
}
