package app.data.dao;

import androidx.room.RoomDatabase;

import i1.m_2;

/**
 * Reusable DELETE of every row in notifications_cache.
 */
public final class DeleteAllNotificationsStatement extends m_2 {
    public DeleteAllNotificationsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM notifications_cache";
    }
}
