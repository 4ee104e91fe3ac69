package app.clicks

import app.auth3.SportId
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel
import nu.veldezo.sportid.data.model.User

/**
 * Marks verification only when the resend returns a user; a null result leaves the flag untouched,
 * and finishResend runs either way.
 */
suspend fun resendEmail(model: EmailValidationViewModel, email: String) {
    model.prepareResend()
    val u: User? = SportId.resendVerification(email)
    if (u != null) {
        model.verified.value = true
    }
    model.finishResend()
}
