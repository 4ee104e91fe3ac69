/*
 * Supplies the reusable compiled statement that removes every row from gps_live_tracking_session,
 * for use by the session DAO's deleteAll.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GpsTrackingSessionDeleteAll extends SharedSQLiteStatement {
    public GpsTrackingSessionDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM gps_live_tracking_session";
    }
}
