/*
 * Holds a reusable Room statement that deletes the ranking rows whose race_id matches its one
 * parameter; callers bind, execute, then release it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteRankingsByRaceStatement extends SharedSQLiteStatement {
    public DeleteRankingsByRaceStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ranking WHERE race_id=?";
    }
}
