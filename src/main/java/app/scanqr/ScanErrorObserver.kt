/*
 * Turns each non-null string resource id into a NetworkError whose field map holds the resolved
 * text under the key scanError, and passes it to ErrorHandler. Null values are ignored.
 */
package app.scanqr

import androidx.lifecycle.Observer
import errors.ErrorHandler
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.shared.data.model.NetworkError

/**
 * Observer that reports the observed string resource as a scan error
 */
class ScanErrorObserver(
    private val fragment: ScanQrFragment
) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        value?.let {
            ErrorHandler.handle(
                NetworkError(
                    null,
                    null,
                    mapOf(
                        "scanError" to listOf(
                            fragment.getString(it)
                        )
                    )
                )
            )
        }
    }
}
