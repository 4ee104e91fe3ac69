/*
 * Holds the unconditional DELETE that clears every participant row; callers reuse it through
 * acquire and release.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ParticipantDeleteAllStatement extends SharedSQLiteStatement {
  public ParticipantDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM participant";
  }
}
