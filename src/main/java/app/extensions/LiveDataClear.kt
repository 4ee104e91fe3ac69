package app.extensions

import androidx.lifecycle.MutableLiveData

/** Empties a list held by live data. */
fun <T> MutableLiveData<List<T>>.clear() {
    // Assigns through setValue, so call this on the main thread only.
    value = emptyList()
}
