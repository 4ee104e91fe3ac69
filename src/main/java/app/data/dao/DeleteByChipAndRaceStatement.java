/*
 * Reusable delete of live_passing rows that match one chip code and one race; callers bind
 * parameter 1 to the chip code and parameter 2 to the race id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByChipAndRaceStatement extends SharedSQLiteStatement {
    public DeleteByChipAndRaceStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM live_passing WHERE chip_code = ? AND race_id = ?";
    }
}
