/*
 * Pairs a cache store with a readiness flag that starts true.
 */
package app.cache

class CacheHolder {
    val cache = CacheStore()
    var ready: Boolean = true
}
