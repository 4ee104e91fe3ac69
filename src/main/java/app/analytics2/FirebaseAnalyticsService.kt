package app.analytics2

import analytics.params.AnalyticsParams
import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics
import app.extensions.toBundle

/**
 * Wraps a FirebaseAnalytics instance; PROVIDERS tags it as the Firebase provider.
 */
class FirebaseAnalyticsService(val analytics: FirebaseAnalytics) {

    companion object {
        @JvmField
        val PROVIDERS = listOf(Analytics.Provider.FIREBASE)

        /** The providers the account screens log to (the same list). */
        val providers get() = PROVIDERS
        val defaultProviders get() = PROVIDERS
    }

    /** The Firebase client the account screens log their events to. */
    val firebase: FirebaseAnalytics get() = analytics
    val firebaseAnalytics: FirebaseAnalytics get() = analytics

    /** Tags later events with the signed-in user's id; null clears it (logout). */
    fun setUserId(id: String?) = analytics.setUserId(id)

    fun actionForgotPassword() = log("forgot_password_click")
    fun actionResetPasswordClick() = log("reset_password_click")
    fun trackResetSent() = log("reset_password_sent")
    fun actionRegisterClick() = log("register_click")
    fun actionRegisterFailureFirstName() = log("register_failed_first_name")
    fun actionRegisterFailureLastName() = log("register_failed_last_name")
    fun actionRegisterFailureDateOfBirth() = log("register_failed_date_of_birth")
    fun actionRegisterFailureEmail() = log("register_failed_email")
    fun actionRegisterFailureTerms() = log("register_failed_terms")
    fun actionRegisterFailureAge() = log("register_failed_age")
    fun actionNewsletterCheckChange(newsletter: Boolean) = log("register_newsletter", "newsletter" to newsletter)
    fun actionTermsConditionsCheckChange(termsConditions: Boolean) =
        log("register_terms_conditions", "terms_conditions" to termsConditions)

    /** Logs the event to every provider (Firebase only). */
    private fun log(name: String, vararg params: Pair<String, Any?>) {
        for (provider in PROVIDERS) {
            when (provider) {
                Analytics.Provider.FIREBASE -> analytics.logEvent(name, params.toMap().toBundle())
            }
        }
    }

    /** The login event; it carries no parameters. */
    class LoginEvent : AnalyticsParams {
        override val parameters: Map<String, Any> = emptyMap()
    }

    /** The register screen's view event; it carries no parameters. */
    class RegisterView : AnalyticsParams {
        override val parameters: Map<String, Any> = emptyMap()
    }

    class Params : AnalyticsParams {
        /**
         * Always empty, so these params add no key-value pairs to an event.
         */
        override val parameters: Map<String, Any> = emptyMap()
    }
}
