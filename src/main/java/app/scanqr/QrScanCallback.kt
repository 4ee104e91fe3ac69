/*
 * Turns each scanned barcode into a follow request. The text is Base64-decoded to UTF-8 JSON and
 * parsed as a ProfileQr with the fragment's view model Moshi instance. The participant returned by
 * the repository is then published to the view model's participant value. The view model's last
 * scanned code blocks repeat scans, and any exception thrown while decoding or parsing sets an
 * invalid-data string resource as the result code.
 */
package app.scanqr

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.lechampion.R
import app.extensions.unwrap

class QrScanCallback(
    private val fragment: ScanQrFragment,
) : BarcodeCallback {

    /**
     * Possible result points found while scanning; they are not used.
     */
    override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit

    /**
     * A delivered single barcode result.
     */
    override fun barcodeResult(result: BarcodeResult) {
        val scanData = result.text

        // Handle the scanned data
        scanData?.let {
            val viewModel = fragment.viewModel
            if (viewModel.scannedCode.equals(scanData))
                return

            // The code is stored before decoding, so an identical invalid code scanned again
            // returns early instead of reporting the error twice.
            viewModel.scannedCode = scanData

            try {
                val jsonModel =
                    String(Base64.decode(scanData, Base64.NO_WRAP), Charsets.UTF_8)

                viewModel.moshi.adapter(ProfileQr::class.java).fromJson(jsonModel)?.let { profile ->
                    viewModel.viewModelScope.launch {
                        viewModel.startLoading()

                        viewModel.participantsRepository.followParticipant(
                            participantId = profile.id,
                            pincode = profile.pin.orEmpty()
                        ).unwrap()?.let { participant ->
                            viewModel.mutableParticipant.value = participant
                        }

                        // Runs even when unwrap yields null, so loading also stops when no
                        // participant comes back.
                        viewModel.stopLoading()
                    }
                }
            } catch (_: Exception) {
                viewModel.mutableResultCode.value = R.string.scan_qr_invalid_data
            }
        }
    }
}
