// Stand-in for the camera library's lens and configuration selectors (the library is not served by
// any registry; no camera runs here). Only the members the selfie screen calls.
package camera

/** A selector picks one of the values a camera offers, or null when none fits. */
typealias Selector<T> = (Iterable<T>) -> T?

/** Lens positions: Default is the back camera, Alternate the front (selfie) one. */
enum class ProcessedItem { Default, Alternate }

/** The lens a photo was taken with: a front (AlternateMode) photo is mirrored. */
sealed class ProcessingMode {
    object DefaultMode : ProcessingMode()
    object AlternateMode : ProcessingMode()

    companion object {
        /** The mode asked for first. */
        val Preferred: ProcessingMode = DefaultMode
    }
}

/** Picks [preferred] when offered, else the first value offered. */
class ItemFilter<T>(private val preferred: T) : (Iterable<T>) -> T {
    override fun invoke(items: Iterable<T>): T = items.firstOrNull { it == preferred } ?: items.firstOrNull() ?: preferred
}

/** Picks the first value offered. */
class FirstItemProcessor : Selector<ProcessingMode> {
    override fun invoke(items: Iterable<ProcessingMode>): ProcessingMode? = items.firstOrNull()
}

/** Picks the last value offered. */
class LastItemProcessor : Selector<ProcessingMode> {
    override fun invoke(items: Iterable<ProcessingMode>): ProcessingMode? = items.lastOrNull()
}

/** Tries its selectors in order and takes the first answer. */
class ProcessorChain(private val selectors: Array<out Selector<ProcessingMode>>) : Selector<ProcessingMode> {
    override fun invoke(items: Iterable<ProcessingMode>): ProcessingMode? = selectors.firstNotNullOfOrNull { it(items) }
}

/** A picture size in pixels. */
class Resolution(val width: Int, val height: Int)

/** Selectors of the highest value offered (quality, rates, sizes). */
object HashFunctions {
    fun create(): Selector<Int> = { it.maxOrNull() }
}

object CacheKeyFactory {
    fun create(): Selector<Int> = { it.maxOrNull() }
}

object ItemTransformers {
    fun create(): Selector<Resolution> = { sizes -> sizes.maxByOrNull { it.width * it.height } }
}

/**
 * The camera configuration: which mode and sizes to pick from what the camera offers; [keySelector] picks the
 * preview's size, [itemSelector] the photo's.
 */
class CacheConfig(
    val keyHashing: Selector<Int>?,
    val chain: Selector<ProcessingMode>?,
    val cacheKeyFactory: Selector<Int>?,
    val filterChain: Selector<Int>?,
    val keySelector: Selector<Resolution>?,
    val itemSelector: Selector<Resolution>?,
)
