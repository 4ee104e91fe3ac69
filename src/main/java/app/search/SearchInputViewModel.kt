/*
 * Base view model holding a numeric search query that is built digit by digit and can be shortened
 * or cleared. It also exposes single-fire events for an enabled flag and a chosen participant.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Participant
import ui.SingleLiveEvent

abstract class SearchInputViewModel : BaseViewModel() {

    private val _query = MutableLiveData("")
    val query: LiveData<String> = _query

    private val _enabled = SingleLiveEvent<Boolean>()
    val enabled: SingleLiveEvent<Boolean> = _enabled

    private val _participant = SingleLiveEvent<Participant>()
    val participant: SingleLiveEvent<Participant> = _participant

    /**
     * An empty query is left unchanged. Otherwise one character is removed, e.g. "123" becomes
     * "12".
     */
    fun deleteLastCharacter() {
        query.value?.let {
            if (it.isNotEmpty()) {
                _query.value = it.dropLast(1)
            }
        }
    }

    // The query holds at most four digits.
    fun appendDigit(digit: Int) {
        // A null query counts as empty. For example, "123" plus 7 gives "1237", and every later
        // digit is ignored.
        if ((query.value ?: "").length < 4) {
            _query.value = (query.value ?: "") + digit
        }
    }

    fun clearQuery() {
        _query.value = ""
    }

}
