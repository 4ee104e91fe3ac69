package app.data.dao;

import androidx.room.RoomDatabase;

import i1.m_2;

/**
 * Reusable DELETE of every row in live_passing.
 */
public final class DeleteAllPassingsStatement extends m_2 {
    public DeleteAllPassingsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM live_passing";
    }
}
