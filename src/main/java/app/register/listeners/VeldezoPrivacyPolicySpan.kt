/*
 * Makes privacy-policy text clickable in the Veldezo register screen: a tap logs
 * register_click_privacy_policy through the fragment's service analytics, then opens the span's
 * URL. The event is sent once for each FIREBASE entry in FirebaseAnalyticsService.PROVIDERS, and
 * other providers are skipped. The URL opens whatever the list holds.
 */
package app.register.listeners

import analytics.params.AnalyticsParams
import android.text.style.ClickableSpan
import android.view.View
import app.analytics2.FirebaseAnalyticsService
import app.extensions.openUrl
import app.extensions.toBundle
import nu.veldezo.shared.analytics.Analytics
import nu.veldezo.sportid.register.VeldezoRegisterFragment

class VeldezoPrivacyPolicySpan(
    private val fragment: VeldezoRegisterFragment,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val service = fragment.service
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
