package app.data.dao;

import androidx.room.RoomDatabase;

import i1.m_2;

/**
 * Reusable DELETE of the passings that match both a chip code and a race id.
 */
public final class DeleteByChipAndRaceStatement extends m_2 {
    public DeleteByChipAndRaceStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM live_passing WHERE chip_code = ? AND race_id = ?";
    }
}
