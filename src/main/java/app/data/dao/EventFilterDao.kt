package app.data.dao

import androidx.lifecycle.LiveData
import app.event.EventFilter

/**
 * The one stored events filter.
 */
interface EventFilterDao {
    suspend fun insert(eventFilter: EventFilter)

    /**
     * There is one filter row, so observers pass no id.
     */
    fun observeFilter(): LiveData<EventFilter>
}
