/*
 * Configures a Koin application: it sets the Android context, then loads a module holding the
 * given app info, followed by every module in SportIdModules.
 */
package app.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import playback.PlaybackControls

class KoinInitLambda(val context: Context, val appInfo: PlaybackControls) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        // The application context is registered instead of the one passed in, and androidContext()
        // hands it to definitions such as the database and analytics factories.
        koinApplication.androidContext(context.applicationContext)

        val appInfoModule = module {
            single<PlaybackControls>(definition = AppInfoSingleLambda(appInfo))
        }

        koinApplication.modules(appInfoModule, *SportIdModules.modules.toTypedArray())
    }
}
