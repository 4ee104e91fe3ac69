/*
 * On invoke, saves the captured items to the holder's cache, passing the holder's ready flag as it
 * is at that moment.
 */
package app.cache

import nk.CachedItem

class SaveCachedItemsAction(
    private val booleanValue: CacheHolder,
    private val name: List<CachedItem>
) : Function0<Unit> {

    override fun invoke() {
        booleanValue.cache.save(name, booleanValue.ready)
    }
}
