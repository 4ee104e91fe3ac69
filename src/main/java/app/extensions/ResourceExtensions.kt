package app.extensions

import network.Resource

/**
 * The data of a successful [Resource], as [unwrap] gives it, in call form on the resource.
 */
@JvmName("unwrapResource")
fun <T> Resource<T>.unwrap(): T? = unwrap(this)
