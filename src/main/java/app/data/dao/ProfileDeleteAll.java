/*
 * Holds the reusable statement that deletes every profile row, acquired and released by
 * ProfileDao.deleteProfile.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProfileDeleteAll extends SharedSQLiteStatement {
	public ProfileDeleteAll(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query = "DELETE FROM profile";
		return _query;
	}
}
