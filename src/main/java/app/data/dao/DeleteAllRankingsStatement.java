package app.data.dao;

import androidx.room.RoomDatabase;

import i1.m_2;

/**
 * Shared statement that clears every ranking regardless of race.
 */
public final class DeleteAllRankingsStatement extends m_2 {
    public DeleteAllRankingsStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM ranking";
    }
}
