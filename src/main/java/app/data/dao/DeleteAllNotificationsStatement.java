/*
 * Supplies Room with a reusable statement that deletes every row of notifications_cache;
 * NotificationsCacheDaoImpl.deleteAll runs it inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllNotificationsStatement extends SharedSQLiteStatement {
    public DeleteAllNotificationsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifications_cache";
    }
}
