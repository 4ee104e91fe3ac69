/*
 * Reusable Room statement that deletes every row of anonymous_settings. The DAO acquires it and
 * releases it again for each use.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AnonymousSettingsDeleteAll extends SharedSQLiteStatement {
    public AnonymousSettingsDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM anonymous_settings";
    }
}
