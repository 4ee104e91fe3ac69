/*
 * Builds a Koin module exposing the given context as an Application-bound singleton.
 */
package di

import android.app.Application
import android.content.Context
import org.koin.dsl.bind
import org.koin.dsl.module

fun appModule(context: Context) = module {
    single<Context> { context } bind Application::class
}
