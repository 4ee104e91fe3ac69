/*
 * A no-argument callback that clears the given store's cache each time it is invoked.
 */
package app.cache

class ClearCacheAction(
    private val context: CacheStore
) : Function0<Unit> {

    override fun invoke() {
        context.cache.clear()
    }
}
