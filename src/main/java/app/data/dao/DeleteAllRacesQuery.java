/*
 * Supplies one reusable SQL statement that deletes every row of the race table, shared through
 * acquire and release.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

public final class DeleteAllRacesQuery extends androidx.room.SharedSQLiteStatement {

    public DeleteAllRacesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String sqliteQuery = "DELETE FROM race";
        return sqliteQuery;
    }
}
