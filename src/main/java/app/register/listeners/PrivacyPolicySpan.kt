/*
 * Makes privacy-policy text clickable: a tap logs register_click_privacy_policy through the
 * fragment's config service analytics, then opens the span's URL from the fragment. The event is
 * sent once for each FIREBASE entry in FirebaseAnalyticsService.PROVIDERS, and other providers are
 * skipped. The URL opens whatever the provider list holds.
 */
package app.register.listeners

import analytics.params.AnalyticsParams
import android.text.style.ClickableSpan
import android.view.View
import app.analytics2.FirebaseAnalyticsService
import app.extensions.openUrl
import app.extensions.toBundle
import nu.veldezo.shared.analytics.Analytics
import nu.veldezo.sportid.register.MaterialRegisterFragment

class PrivacyPolicySpan(
    private val fragment: MaterialRegisterFragment,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val service = fragment.configService
        val params: AnalyticsParams = FirebaseAnalyticsService.Params()

        FirebaseAnalyticsService.PROVIDERS.forEach {
            when (it) {
                Analytics.Provider.FIREBASE -> service.analytics.logEvent(
                    "register_click_privacy_policy",
                    params.parameters.toBundle()
                )

                else -> {}
            }
        }

        fragment.openUrl(url)
    }
}
