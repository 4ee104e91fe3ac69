/*
 * Holds four per-thread value slots; DEFAULT_SLOT names index zero.
 */
package app.time

internal object ThreadLocals {
    private val locals = Array(4) { ThreadLocal<Any?>() }

    val DEFAULT_SLOT = 0
}
