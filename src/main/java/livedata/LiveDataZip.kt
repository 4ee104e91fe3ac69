package livedata

import androidx.lifecycle.LiveData

/** [combine] under the name the filter screen uses: the latest values of both as a pair. */
fun <A, B> LiveData<A>.zip(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)
