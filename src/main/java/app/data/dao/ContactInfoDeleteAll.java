/*
 * Holds the reusable statement that deletes every row of contact_info, handed out by acquire and
 * returned by release in ContactInfoDao.deleteAll.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContactInfoDeleteAll extends SharedSQLiteStatement {
	public ContactInfoDeleteAll(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query = "DELETE FROM contact_info";
		return _query;
	}
}
