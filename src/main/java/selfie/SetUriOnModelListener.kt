/*
 * Callback like SetUriListener, except that it writes the received Uri to the view model's
 * sharedUriSource instead.
 */
package selfie

import android.net.Uri
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

class SetUriOnModelListener(
    private val model: SelfieViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        with(model) {
            sharedUriSource.value = uri
        }
    }
}
