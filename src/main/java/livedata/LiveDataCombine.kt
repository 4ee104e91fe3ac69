package livedata

import androidx.lifecycle.LiveData
import app.flow.Flows

/**
 * Pairs the latest values of this and [other]; either half is null until its source has a value.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A?, B?>> =
    Flows.zipLiveData(this, other) as LiveData<Pair<A?, B?>>
