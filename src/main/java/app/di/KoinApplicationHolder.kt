package app.di

import app.telemetry.ca_2
import org.koin.core.KoinApplication
import r5.p1_2
import wd.t_2

/**
 * Process-wide holder, and koinApplication stays null until it is assigned.
 */
object KoinApplicationHolder : p1_2<Any> {
    @JvmField
    var koinApplication: KoinApplication? = null

    @JvmField
    val closedMarker = t_2("CLOSED")

    override fun zza(): Any {
        return ca_2.o.zza().zza()
    }
}
