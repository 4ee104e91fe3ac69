/*
 * Returns the held application's Koin and throws IllegalStateException while
 * KoinApplicationHolder.koinApplication is still null.
 */
package app.di

import org.koin.core.Koin

class KoinContextAccessor {

    companion object {
        @JvmStatic
        fun getKoinContext(): Koin =
            KoinApplicationHolder.koinApplication?.koin
                ?: error("SportIdKoinContext not initialized, initialize has not been called yet")
    }
}
