/*
 * A Koin definition that wraps the FirebaseAnalytics instance for the app's Android context in a
 * FirebaseAnalyticsService; androidContext must already be set on the Koin application.
 */
package app.di

import app.analytics2.FirebaseAnalyticsService
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsFactory : (Scope, ParametersHolder) -> FirebaseAnalyticsService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalyticsService {
        return FirebaseAnalyticsService(FirebaseAnalytics.getInstance(scope.androidContext()))
    }
}
