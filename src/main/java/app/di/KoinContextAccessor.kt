package app.di

import app.telemetry.n9_2
import org.koin.core.Koin
import r5.p1_2

class KoinContextAccessor : p1_2<Any> {

    override fun zza(): Any = n9_2.o.zza().c()

    companion object {
        @JvmField
        val instance = KoinContextAccessor()

        @JvmField
        val otherInstance = KoinContextAccessor()

        // Throws when the holder has no Koin application yet, meaning initialization has not run.
        @JvmStatic
        fun getKoinContext(): Koin =
            KoinApplicationHolder.koinApplication?.koin
                ?: error("SportIdKoinContext not initialized, initialize has not been called yet")
    }
}
