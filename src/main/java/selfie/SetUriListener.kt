/*
 * Callback that stores each received Uri in the view model's uriSource value.
 */
package selfie

import android.net.Uri
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

class SetUriListener(
    private val model: SelfieViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        model.uriSource.value = uri
    }
}
