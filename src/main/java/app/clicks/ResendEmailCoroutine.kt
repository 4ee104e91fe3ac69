package app.clicks

import app.auth3.SportId
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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

/**
 * The resend as a coroutine body for a launch; the continuation argument of its compiled form is
 * not used.
 */
class ResendEmailCoroutine(
    private val model: EmailValidationViewModel,
    private val email: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = resendEmail(model, email)
}
