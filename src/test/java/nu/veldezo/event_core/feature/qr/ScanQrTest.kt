package nu.veldezo.event_core.feature.qr

import android.Manifest
import android.util.Base64
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import app.scanqr.QrScanCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import helpers.AppStart
import helpers.messageBar
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import helpers.StandIns

/** Scanning a profile's QR code follows the participant it names, with its pin code; refused codes show messages. */
@RunWith(RobolectricTestRunner::class)
class ScanQrTest {
    @get:Rule val app = StandIns()

    @Test
    fun scannedCodeFollowsThePrivateParticipantItNames() {
        // The event is chosen before the app starts, so main opens on event 101 without the
        // picker.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        // Granted up front so the scan screen does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.scanQrFragment)
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        // Navigation finishes asynchronously; the cast below is only safe once the scan fragment
        // is primary.
        AppStart.waitFor { host.childFragmentManager.primaryNavigationFragment is ScanQrFragment }
        val scan = host.childFragmentManager.primaryNavigationFragment as ScanQrFragment
        // No camera runs here: the frame's decoded text goes to the scanner's callback as the camera would hand it
        val scanned = { text: String -> QrScanCallback(scan).barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)) }
        // A profile code is Base64 of a JSON id and pin; NO_WRAP keeps line breaks out of the
        // scanned text.
        val code = { pin: String -> Base64.encodeToString("""{"id":9006,"pin":"$pin"}""".toByteArray(), Base64.NO_WRAP) }
        // A code that is not the app's, then a wrong pin: two messages, not the circuit breaker
        scanned("not a profile")
        AppStart.waitFor { main.messageBar() == "This QR code is not valid" }
        scanned(code("1234"))
        AppStart.waitFor { main.messageBar() == "The pin code is incorrect." }
        // A refused pin leaves the user on the scan screen to try again.
        assertEquals(R.id.scanQrFragment, main.navController.currentDestination?.id)
        scanned(code("4321"))
        AppStart.waitFor { scan.viewModel.participant.value != null }
        assertEquals(9006L, scan.viewModel.participant.value?.id)
        AppStart.waitFor { main.navController.currentDestination?.id != R.id.scanQrFragment }
        // An accepted code leaves the scanner for the image overlay, not the participant screen.
        assertEquals(R.id.imageOverlayFragment, main.navController.currentDestination?.id)
    }
}
