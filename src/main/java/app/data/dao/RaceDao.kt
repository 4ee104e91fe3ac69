package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Transaction
import app.update.RaceUpdate
import nu.veldezo.event_core.data.model.Race

/**
 * The races of the selected event.
 */
interface RaceDao {
    fun observeRace(id: Long): LiveData<Race>

    suspend fun getRaceById(id: Long): Race?

    fun observeRaces(): LiveData<List<Race>>

    suspend fun getAllRaces(): List<Race>

    suspend fun deleteAll()

    suspend fun insertAll(races: List<Race>)

    suspend fun deleteRacesNotIn(ids: List<Long>)

    suspend fun insert(race: Race)

    /**
     * Writes the races; with clearExisting the table is emptied first, else each stored race
     * keeps the columns that a race list leaves out (see [syncRace]).
     */
    @Transaction
    suspend fun replaceRaces(clearExisting: Boolean, races: List<Race>) {
        // With clearExisting, updateResults is true too, so every race is fully inserted and no
        // old columns survive.
        if (clearExisting) deleteAll()
        races.forEach { syncRace(isVirtual = false, updateResults = clearExisting, race = it) }
    }

    /**
     * Inserts a race that is new (or when results are to be replaced); a stored one only gets
     * the summary columns of [RaceUpdate]. A virtual race has no stored counterpart to update.
     */
    @Transaction
    suspend fun syncRace(isVirtual: Boolean, updateResults: Boolean, race: Race) {
        if (isVirtual || updateResults) return insert(race)
        // Arguments are positional and must follow RaceUpdate's constructor order.
        val update = RaceUpdate(race.id, race.name, race.start, race.distance, race.state, race.route, race.timelines)
        // updateRace returns the number of rows changed. 0 means the race isn't stored, so it is
        // inserted whole.
        if (updateRace(update) == 0) insert(race)
    }

    suspend fun updateRace(update: RaceUpdate): Int
}
