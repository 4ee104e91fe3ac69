/*
 * Supplies the reusable compiled statement that empties the timeline table, which TimelineDao's
 * deleteAll runs in a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TimelineDeleteAll extends SharedSQLiteStatement {
    public TimelineDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM timeline";
    }
}
