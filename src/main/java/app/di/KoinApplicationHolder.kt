/*
 * Holds the started Koin application; it stays null until something assigns it, and @JvmField lets
 * Java read it as a plain static field.
 */
package app.di

import org.koin.core.KoinApplication

object KoinApplicationHolder {
    @JvmField
    var koinApplication: KoinApplication? = null
}
