package app.extensions

import network.Resource

/**
 * Receiver form of [unwrap], as the view models call it: the data on success, else null after
 * the error handler has seen the error.
 */
fun <T> Resource<T>.unwrap(): T? = unwrap(this)
