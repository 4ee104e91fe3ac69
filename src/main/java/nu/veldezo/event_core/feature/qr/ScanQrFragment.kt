/*
 * Shows a camera QR scanner that starts continuous decoding once camera permission is available,
 * either because it was already granted or because the user grants it when asked. If the user
 * denies it, the screen closes instead. The scanner is paused and resumed together with the
 * fragment. Result codes from the view model go to ScanErrorObserver, and any emitted participant
 * pops the back stack.
 */
package nu.veldezo.event_core.feature.qr

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.ui.binding.FragmentScanQrBinding
import nu.veldezo.lechampion.R
import app.scanqr.QrScanCallback
import app.scanqr.ScanErrorObserver
import app.event2.ThemeColors
import app.time2.hasCameraPermission
import app.time2.lazyNavController

@AndroidEntryPoint
class ScanQrFragment : Hilt_ScanQrFragment(R.layout.fragment_scan_qr) {

    val binding by viewBinding(FragmentScanQrBinding::bind)
    val viewModel by viewModels<ScanQrViewModel>()
    private val navController by lazyNavController()

    // Request result for camera permission
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // A denied permission leaves nothing to scan, so the screen is popped rather than showing
        // an idle camera.
        if (!it) {
            navController.popBackStack()
        } else {
            // This is the same decoding start as in onViewCreated, but it runs here only when
            // permission first had to be requested.
            binding.scanner.decodeContinuous(QrScanCallback(this))
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops the camera while the fragment is not in the foreground, and onResume restarts it.
        binding.scanner.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.scanner.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Check for permission
        if (!hasCameraPermission()) {
            // The launcher is registered in a property initializer, before the fragment is
            // created, which is why launching it from here is allowed.
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            binding.scanner.decodeContinuous(QrScanCallback(this))
        }

        binding.loadingIndicator.indeterminateTintList = ThemeColors.loadingTint
        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        // Observe the result codes returned from the VM
        viewModel.resultCode.observe(viewLifecycleOwner, ScanErrorObserver(this))

        // The followed participant is saved; the scan screen closes.
        viewModel.participant.observeSafely(viewLifecycleOwner) { navController.popBackStack() }
    }
}
