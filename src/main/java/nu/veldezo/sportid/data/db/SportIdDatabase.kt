package nu.veldezo.sportid.data.db

import androidx.room.RoomDatabase
import app.dao.SportIdDao

/**
 * The database that stores local SportID data.
 */
abstract class SportIdDatabase : RoomDatabase() {

    /**
     * Get the DAO to access the database.
     * @return [SportIdDao] The SportID DAO object.
     */
    abstract fun dao(): SportIdDao
}
