/*
 * Supplies the DELETE that empties rankings_cache, compiled once by Room and reused by
 * RankingsCacheDaoImpl.deleteAll.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RankingsCacheDeleteAllStatement extends SharedSQLiteStatement {
    public RankingsCacheDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM rankings_cache";
    }
}
