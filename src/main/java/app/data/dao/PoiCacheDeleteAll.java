/*
 * Reusable Room statement that removes every row from poi_cache. It has no parameters to bind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PoiCacheDeleteAll extends SharedSQLiteStatement {
    public PoiCacheDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM poi_cache";
    }
}
