package livedata

import androidx.lifecycle.LiveData
import app.flow.Flows

/**
 * The latest values of both sources as a pair; either half is null until its source has a value.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A?, B?>> =
    Flows.combine(this, other) as LiveData<Pair<A?, B?>>
