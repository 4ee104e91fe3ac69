package livedata

import androidx.lifecycle.LiveData
import app.flow.Flows

/*
 * Typed forms of Flows.combine: a pair of the latest values of two sources, either half null until
 * its source has a value.
 */

@Suppress("UNCHECKED_CAST")
fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> =
    Flows.combine(first, second) as LiveData<Pair<A?, B?>>

fun <A, B> combineLatest(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> = combine(first, second)

fun <A, B> LiveData<A>.combineLatest(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)

fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)

fun <A, B> LiveData<A>.zip(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)
