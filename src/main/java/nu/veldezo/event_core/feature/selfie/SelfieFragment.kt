/*
 * Runs the selfie screen: a camera preview with a pager of overlays and a matching strip of
 * overlay thumbnails, plus a confirmation panel for upload or sharing. In onViewCreated it asks
 * for any missing permissions, wires the buttons and observes the view models. The camera starts
 * in onResume and stops in onPause, each time only if the camera permission is granted. The
 * permission answer restarts the camera. The shutter passes the camera controller to
 * SelfieViewModel.capture. A non-null imageBitmap shows the confirmation panel, and setting
 * imageBitmapSource to null leads back to the camera.
 */
package nu.veldezo.event_core.feature.selfie

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import appcontext.ContextHolder
import camera.CameraController
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.observeSafely
import app.extensions.viewBinding
import io.fotoapparat.parameter.ScaleType
import nu.veldezo.event_core.databinding.FragmentSelfieBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import selfie.OverlayPageChangeListener
import selfie.ProcessorConfig
import selfie.SelfieOverlayAdapter
import selfie.SelfieOverlayListAdapter
import app.event2.ThemeColors

/**
 * Inflates fragment_selfie through the Hilt base class; the view model comes from Hilt.
 */
@AndroidEntryPoint
class SelfieFragment : Hilt_SelfieFragment(R.layout.fragment_selfie) {

    val viewModel: SelfieViewModel by viewModels()

    /**
     * Shared with the activity; it supplies the current profile and awards points after a
     * successful upload.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The second lambda sets the overlay recycler's adapter to null, because overlayAdapter is a
     * fragment field and is set on each new recycler in onViewCreated.
     */
    val binding by viewBinding(FragmentSelfieBinding::bind, {
        overlayRecycler.adapter = null
    })

    private val navController by lazy { findNavController() }

    @JvmField
    var cameraState: ProcessorConfig = ProcessorConfig.Default
    /**
     * Built once, on first use, with the cameraView of the binding current at that moment and with
     * cameraState as it stood then; later changes to cameraState do not reach this controller.
     */
    private val cameraController by lazy {
        CameraController(requireContext(), binding.cameraView, cameraState.transformer, ScaleType.CenterCrop, cameraState.cache)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start and tied to this fragment's lifecycle, so it takes every back
        // press while the fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    // ----------------------------------------------------------------
    // MARK: Overlays
    // ----------------------------------------------------------------

    @JvmField
    val pagerAdapter: SelfieOverlayListAdapter = SelfieOverlayListAdapter()
    /**
     * Tapping a thumbnail moves the pager to that overlay's index; the check skips a redundant
     * move.
     */
    @JvmField
    val overlayAdapter = SelfieOverlayAdapter(onSelected = { index ->
            // Only move the pager when it is not already showing the selected overlay
            if (index != binding.overlayPager.currentItem) {
                binding.overlayPager.currentItem = index
            }
        })

    // ----------------------------------------------------------------
    // MARK: Permissions
    // ----------------------------------------------------------------

    private val hasCameraPermission
        get() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED

    /**
     * Checked only below Android Q; from Q on it reads as granted, so the storage permission is
     * never requested there.
     */
    private val hasStoragePermission
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ContextCompat.checkSelfPermission(ContextHolder.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED else true

    /**
     * Assigned in the init block because registerForActivityResult must be called before the
     * fragment is created.
     */
    private val permissionRequest: ActivityResultLauncher<Array<String>>

    // ----------------------------------------------------------------
    // MARK: Actions
    // ----------------------------------------------------------------

    fun handleBackPress() {
        // A visible confirmation panel means a captured image is on screen, so back discards it
        // and returns to the camera instead of leaving the screen.
        if (binding.confirmationContainer.root.visibility == View.VISIBLE) {
            viewModel.imageBitmapSource.value = null
        } else {
            navController.popBackStack()
        }
    }

    /**
     * The permission check is done by hand in the guard below, so lint's MissingPermission warning
     * is suppressed.
     */
    @SuppressLint("MissingPermission")
    fun startCamera() {
        if (hasCameraPermission) {
            cameraController.start()
        }
    }

    fun stopCamera() {
        if (hasCameraPermission) {
            cameraController.stop()
        }
    }

    // ----------------------------------------------------------------
    // MARK: View
    // ----------------------------------------------------------------

    init {
        // The result map is ignored: startCamera checks the camera permission again itself, and a
        // denied storage permission is not acted on here.
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            startCamera()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.screenTracker.track()

        // Request the permissions that are still missing
        val missingPermissions = listOfNotNull(
            Manifest.permission.CAMERA.takeIf { !hasCameraPermission },
            Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { !hasStoragePermission },
        )
        // For example, on API 28 with the camera granted and storage not, the request carries only
        // WRITE_EXTERNAL_STORAGE; with nothing missing, no request is made and onResume has
        // already started the camera.
        if (missingPermissions.isNotEmpty()) {
            permissionRequest.launch(missingPermissions.toTypedArray())
        }

        // ---------------
        // Setup actions

        binding.back.setOnClickListener {
            handleBackPress()
        }

        binding.buttonShutter.setOnClickListener {
            viewModel.capture(cameraController)
        }

        binding.buttonFlipCamera.setOnClickListener {
            cameraController.flipCamera()
        }

        binding.loader.indeterminateTintList = ThemeColors.tintList()

        // ---------------
        // Setup overlay

        binding.overlayRecycler.adapter = overlayAdapter
        binding.overlayPager.run {
            // Keeps one overlay page built on each side of the current one.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(OverlayPageChangeListener(this@SelfieFragment))
            adapter = pagerAdapter
        }

        // ---------------
        // Setup preview

        binding.confirmationContainer.apply {
            back.setOnClickListener { viewModel.imageBitmapSource.value = null }
            eventUseCheckbox.backgroundTintList = ThemeColors.tintList()
            // The checkbox state is mirrored into eventUsePermission whenever it changes.
            eventUseCheckbox.setOnCheckedChangeListener { _, isChecked -> viewModel.eventUsePermission.value = isChecked }
            uploadButton.setOnClickListener { viewModel.upload() }
            shareButton.apply {
                iconTint = ThemeColors.tintList()
                setTextColor(ThemeColors.tintList())
                setOnClickListener { viewModel.shareWithFriends() }
            }
        }

        // ---------------
        // Observers live data

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            // Forwards each profile from the shared view model to this screen's view model.
            viewModel.currentProfile.value = it
        }

        viewModel.uploadState.observe(viewLifecycleOwner) {
            // The shutter and upload buttons work only in the DEFAULT state. INVISIBLE keeps the
            // loader's and overlay's layout space when hidden.
            binding.confirmationContainer.uploadButton.isEnabled = it == SelfieViewModel.UploadState.DEFAULT
            binding.buttonShutter.isEnabled = it == SelfieViewModel.UploadState.DEFAULT
            binding.loader.visibility = if (it.isLoading) View.VISIBLE else View.INVISIBLE
            binding.loadingOverlay.visibility = if (it.showOverlay) View.VISIBLE else View.INVISIBLE
        }

        // Overlays
        viewModel.overlays.observe(viewLifecycleOwner) { overlays ->
            pagerAdapter.apply {
                // The pager gets the whole emitted value. The thumbnail list is replaced in place
                // by its first part, which becomes empty when that part is null.
                this.overlays = overlays
                notifyDataSetChanged()
            }
            overlayAdapter.apply {
                this.overlays.run { clear(); addAll(overlays.first.orEmpty()) }
                notifyDataSetChanged()
            }
        }

        // Shows the captured bitmap and reveals the panel; a null bitmap clears the image and
        // hides the panel.
        viewModel.imageBitmap.observe(viewLifecycleOwner) { binding.confirmationContainer.previewImage.setImageBitmap(it); binding.confirmationContainer.root.visibility = if (it != null) View.VISIBLE else View.INVISIBLE }

        // Each emitted URI opens the system share chooser for it as a JPEG stream.
        viewModel.sharedUri.observeSafely(viewLifecycleOwner) { profilePicture ->
            ShareCompat.IntentBuilder(requireActivity())
                .setType("image/jpeg")
                .setStream(profilePicture)
                .setChooserTitle(requireContext().getString(R.string.sharePicture))
                .startChooser()
        }

        viewModel.result.observeSafely(viewLifecycleOwner) { success ->
            if (success) {
                // On success, points are added before the screen is popped. On failure, a generic
                // error toast is shown and the user stays on the screen.
                mainViewModel.addPoints(requireContext())
                findNavController().popBackStack()
            } else {
                Toast.makeText(requireContext(), R.string.selfieErrorGeneric, Toast.LENGTH_LONG).show()
            }
        }

        // Only states that carry a message produce a toast.
        viewModel.resultMessage.observeSafely(viewLifecycleOwner) { state ->
            state.message?.let { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** The view model, for the helpers that act on this screen. */
    fun requireViewModel() = viewModel

    /** The camera, for the helpers that act on this screen. */
    val camera get() = cameraController

    /** The binding under the name the compiled listeners use. */
    fun getBinding4() = binding

    /** Whether the camera may be used, for the capture listener. */
    fun hasCameraPermission() = hasCameraPermission

    /** The permission request's answer: the camera starts if it may (see permissionRequest). */
    fun onPermissionsResult() = startCamera()

    companion object {
        /** The delegated properties' table, as the compiled listeners read it (unused by them). */
        @JvmField
        val properties = arrayOf<kotlin.reflect.KProperty<Any>>()
    }
}
