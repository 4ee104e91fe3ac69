/*
 * Runs the avatar page of the profile setup flow, where the user picks, crops and uploads a
 * picture. With no picture selected, the add button opens a camera-or-gallery dialog. Once a
 * cropped picture is selected, the same button reads its bytes and passes them to the view model's
 * updateAvatar. Both camera and gallery results go through a square crop screen, and the cropped
 * URI is written into the view model's selectedImage, whose mapped LiveData drive the title,
 * description and button texts. The flow moves on through the shared ProfileSetupViewModel's
 * connect(isLastPage), either on skip or when the uploading state turns false.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.profilesetup.updateAvatar
import com.canhub.cropper.CropImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions as CropOptions
import eventui.EventAlertDialogBuilder
import app.extensions.NoOpBindingCallback
import app.extensions.observeSafely
import app.extensions.viewBinding
import java.io.File
import nu.veldezo.lechampion.R
import app.time2.hasCameraPermission
import app.profilesetup.AvatarUrlObserver
import app.profilesetup.ProfileInitialsObserver
import app.telemetry.ImageFiles
import app.event2.ThemeColors

/**
 * @arg extra_page_number
 * @arg extra_is_last_page
 */
class ProfileSetupImageFragment : Hilt_ProfileSetupImageFragment(R.layout.fragment_profile_setup_image) {
    /**
     * BindingFactory performs the view lookups; the binding is read only once the view exists, in
     * onViewCreated and the handlers it wires up.
     */
    val binding by viewBinding(
        BindingFactory,
        NoOpBindingCallback,
    )

    /**
     * Scoped to this fragment, so the selected image belongs to this page, while setupViewModel is
     * shared by every fragment in the profileSetup navigation graph.
     */
    val viewModel by viewModels<ProfileSetupImageViewModel>()
    val setupViewModel by navGraphViewModels<ProfileSetupViewModel>(R.id.profileSetup)

    /**
     * All four launchers are registered as fields, since the activity result API needs
     * registration before the fragment starts; a granted camera permission retries openCamera, and
     * a denial does nothing.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) openCamera() }

    /**
     * The camera writes into avatarUri, and only a successful capture (true) is passed on to
     * cropping, using that same URI.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { if (it) startCrop(avatarUri) }

    /**
     * GetContent yields null when the user backs out, and then no crop starts.
     */
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { it?.let(::startCrop) }

    /**
     * The result code is ignored; onCropped simply finds nothing to use when the crop screen
     * returns no data.
     */
    val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { onCropped(it.data) }

    /**
     * Built on first use with the context current at that moment, then reused by both buttons.
     */
    val photoDialog by lazy {
        EventAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.photo_alert_dialog_title)
            setMessage(R.string.photo_alert_dialog_message)

            setFirstButton(R.string.take_photo) { _, _ ->
                openCamera()
            }

            setSecondButton(R.string.choose_from_gallery) { _, _ -> galleryLauncher.launch("image/*") }

            setThirdButtonText(R.string.cancel)

        }.create()
    }

    /** Uri to store the avatar image that's taken with the camera */
    val avatarUri by lazy {
        // Every capture reuses this one cache file, so a new photo overwrites the previous one.
        val file = File(requireActivity().cacheDir, "avatar_temp")

        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // otherwise getUriForFile throws.
        FileProvider.getUriForFile(
            ImageFiles.context,
            "${ImageFiles.context.packageName}.fileprovider",
            file
        )
    }

    val pageNumber: Int by lazy {
        // The -1 fallback applies only when there are no arguments at all; a bundle that lacks the
        // key gives 0 from getInt.
        arguments?.getInt("extra_page_number") ?: -1
    }

    val isLastPage: Boolean by lazy {
        arguments?.getBoolean("extra_is_last_page", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set title number
        val isSelected = viewModel.selectedImageLive.value.isNullOrEmpty().not()
        binding.title.text = if (isSelected) {
            val profile = viewModel.profile.value
            getString(R.string.profile_setup_avatar_title_selected, profile?.firstName ?: "")
        } else {
            String.format("%d. %s", pageNumber, getString(R.string.profile_setup_avatar_title))
        }

        // Add or confirm button
        binding.addConfirmButton.setOnClickListener { onAddConfirm() }

        // Change or skip button
        binding.skipChangeButton.setTextColor(ThemeColors.getPrimaryColor())
        binding.skipChangeButton.setOnClickListener { onSkipChange() }

        // Setup initials
        viewModel.profile.observe(viewLifecycleOwner, ProfileInitialsObserver(this))

        // Setup loading states
        viewModel.isLoading.observeSafely(viewLifecycleOwner) { binding.addConfirmButton.isLoading = it }
        // When the upload state becomes false, the setup flow moves on, with isLastPage passed to
        // connect.
        viewModel.isUploading.observeSafely(viewLifecycleOwner) { if (!it) setupViewModel.connect(isLastPage) }

        // Setup profile image
        viewModel.selectedImageLive.observe(viewLifecycleOwner, AvatarUrlObserver(this))

        // Setup dynamic view strings
        viewModel.title.observe(viewLifecycleOwner) { binding.title.text = titleText(it) }
        // The description resource is formatted with the app name; once a picture is selected the
        // mapped value is null and the text becomes empty.
        viewModel.description.observe(viewLifecycleOwner) { binding.description.text = it?.let { res -> getString(res, getString(R.string.app_name)) }.orEmpty() }
        viewModel.buttonText.observe(viewLifecycleOwner) { binding.addConfirmButton.setText(it) }
        viewModel.skipButtonText.observe(viewLifecycleOwner) { binding.skipChangeButton.setText(it) }
    }

    /** Without a picture the picture dialog opens; with one it is uploaded. */
    private fun onAddConfirm() {
        // Holds the content URI string written by onCropped.
        val image = viewModel.selectedImage.value
        if (image == null) {
            photoDialog.show()
            return
        }
        val context = requireContext().applicationContext
        // Runs in the view model's scope, so the read and upload can outlive this fragment's view.
        viewModel.viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // openInputStream may return null, and then nothing is uploaded; use closes the
                // stream after the whole file is read into memory.
                context.contentResolver.openInputStream(Uri.parse(image))?.use { it.readBytes() }
            } ?: return@launch
            viewModel.updateAvatar(bytes)
        }
    }

    /** Without a picture the page is skipped; with one another picture is chosen. */
    private fun onSkipChange() {
        if (viewModel.selectedImage.value == null) setupViewModel.connect(isLastPage) else photoDialog.show()
    }

    /** The cropped picture becomes the selected one. */
    private fun onCropped(data: Intent?) {
        // A missing intent, result extra or output URI leaves the current selection unchanged.
        data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)?.uriContent?.let {
            viewModel.selectedImage.value = it.toString()
        }
    }

    /** The numbered title, or with a picture the title greeting the profile by first name. */
    private fun titleText(res: Int): String =
        if (viewModel.selectedImage.value.isNullOrEmpty()) {
            // Example: with pageNumber 2 this gives "2. " followed by the resolved title string.
            String.format("%d. %s", pageNumber, getString(res))
        } else {
            // The resource is formatted with the profile's first name, or with an empty string
            // while no profile is loaded.
            getString(res, viewModel.profile.value?.firstName.orEmpty())
        }

    fun openCamera() {
        // With permission the camera saves straight into avatarUri; without it, the permission
        // callback calls this method again once permission is granted.
        if (hasCameraPermission())
            cameraLauncher.launch(avatarUri)
        else
            permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun startCrop(imageUri: Uri) {
        // A square 1:1 crop with flipping and rotation disabled, and the output compressed at
        // quality 90.
        val cropOptions = CropOptions().apply {
            allowFlipping = false
            allowRotation = false
            aspectRatioX = 1
            aspectRatioY = 1

            autoZoomEnabled = true
            outputCompressQuality = 90
        }
        val context = requireContext()

        // Intent for the crop screen with the source image and the options
        val cropRequest = Intent()
        cropRequest.setClass(context, CropImageActivity::class.java)
        val bundle = Bundle()
        // The source URI and the options travel inside a nested bundle that is attached under
        // CROP_IMAGE_EXTRA_BUNDLE.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
        cropRequest.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

        cropLauncher.launch(cropRequest)
    }

    companion object {
        /**
         * Stores the argument keys that pageNumber and isLastPage read here and that the view
         * model reads through its SavedStateHandle.
         */
        fun newInstance(pageNumber: Int, isLastPage: Boolean) =
            ProfileSetupImageFragment().apply {
                arguments = bundleOf(
                    "extra_page_number" to pageNumber,
                    "extra_is_last_page" to isLastPage,
                )
            }
    }
}
