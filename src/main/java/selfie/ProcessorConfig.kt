/*
 * Two fixed processing setups, each pairing a transformer that reduces an Iterable of
 * ProcessedItem to one item with a CacheConfig. They differ in the item the transformer filters
 * for and in the processor chain. DefaultConfig runs an ItemFilter on ProcessingMode.Preferred
 * before the first and last item processors, while AlternateConfig runs only those two. Both leave
 * filterChain null and build their hashing, key factory and selectors the same way.
 */
package selfie

import camera.*

sealed class ProcessorConfig(
    val transformer: (Iterable<ProcessedItem>) -> ProcessedItem,
    val cache: CacheConfig,
) {
    object DefaultConfig : ProcessorConfig(
        transformer = ItemFilter(ProcessedItem.Default),
        cache = CacheConfig(
            keyHashing = HashFunctions.create(),
            chain = ProcessorChain(
                arrayOf(
                    ItemFilter(ProcessingMode.Preferred),
                    FirstItemProcessor(),
                    LastItemProcessor(),
                )
            ),
            cacheKeyFactory = CacheKeyFactory.create(),
            filterChain = null,
            keySelector = ItemTransformers.create(),
            itemSelector = ItemTransformers.create(),
        )
    )

    object AlternateConfig : ProcessorConfig(
        transformer = ItemFilter(ProcessedItem.Alternate),
        cache = CacheConfig(
            keyHashing = HashFunctions.create(),
            chain = ProcessorChain(
                arrayOf(
                    FirstItemProcessor(),
                    LastItemProcessor(),
                )
            ),
            cacheKeyFactory = CacheKeyFactory.create(),
            filterChain = null,
            keySelector = ItemTransformers.create(),
            itemSelector = ItemTransformers.create(),
        )
    )

    companion object {
        /** The configuration the camera starts with. */
        val Default: ProcessorConfig get() = DefaultConfig
    }
}
