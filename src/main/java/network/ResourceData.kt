package network

import app.extensions.unwrap

/** The data of a successful resource, null for a failed or loading one. */
fun <T> Resource<T>.dataOrNull(): T? = unwrap(this)
