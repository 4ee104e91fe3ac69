package livedata

import androidx.lifecycle.LiveData
import app.flow.Flows

/**
 * The latest values of both sources as a pair; either half is null until its source has a value.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> =
    Flows.zipLiveData(first, second) as LiveData<Pair<A?, B?>>

/**
 * JvmName keeps this from clashing with the two-argument combine on the JVM.
 */
@JvmName("combineWithOther")
fun <A, B> LiveData<A>.combine(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)

/**
 * Another name for combine, with the same rule: each half is null until its source has a value.
 */
fun <A, B> combineLatest(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> = combine(first, second)

@JvmName("combineLatestWithOther")
fun <A, B> LiveData<A>.combineLatest(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)

fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A?, B?>> = combine(this, other)
