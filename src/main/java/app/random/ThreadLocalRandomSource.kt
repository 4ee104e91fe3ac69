/*
 * Supplies ThreadLocalRandom as the generator behind RandomSource, fetched per call so each thread
 * uses its own.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import app.rng.RandomSource
import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
