/*
 * Supplies the reusable compiled statement that empties sponsor_category, which the sponsor
 * category DAO's deleteAll runs in a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SponsorCategoryDeleteAll extends SharedSQLiteStatement {
    public SponsorCategoryDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM sponsor_category";
    }
}
