/*
 * Lets the user change the profile avatar and shows the edit-profile settings list with a loading
 * overlay. A photo comes either from the camera, after the permission check, or from a picked
 * image; both are sent to a square crop screen. The cropped image is shown through avatarData and
 * then uploaded by the view model. The result launchers are created as properties, so they are
 * registered when the fragment is constructed, before it starts.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import java.io.File
import app.telemetry.ImageFiles
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.click.ObserverDispatcher
import app.profile.update.ProfileItemsObserver
import app.profile.update.SettingsActionHandler
import app.profile.update.deleteProfile
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.settings.SettingsAdapter
import app.event2.ThemeColors
import app.time2.hasCameraPermission
import app.time2.lazyNavController

@AndroidEntryPoint
class SettingsEditProfileFragment : Hilt_SettingsEditProfileFragment(R.layout.fragment_settings_edit_profile) {

    /**
     * The block given to viewBinding detaches the adapter from the recycler and drops this
     * fragment's reference to it.
     */
    val binding by viewBinding(FragmentSettingsEditProfileBinding::bind) {
        recycler.adapter = null
        settingsAdapter = null
    }

    var settingsAdapter: SettingsAdapter? = null

    /**
     * Scoped to the editProfile navigation graph, so every screen inside that graph shares this
     * one instance.
     */
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)

    private val mainViewModel: MainViewModel by activityViewModels()

    val navController by lazyNavController()

    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // When the permission is granted, openCamera runs again and now passes its check. A
            // denial does nothing.
            if (it) openCamera()
        }

    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            // The camera wrote the photo into avatarUri. A cancelled or failed capture does
            // nothing.
            if (it) cropImage(this.avatarUri)
        }

    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { cropImage(uri) }
    }

    /**
     * A cancelled crop returns no data, so nothing is posted or uploaded. The preview updates
     * before the upload starts.
     */
    private val cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)?.uriContent?.let { uri ->
            viewModel.avatarData.postValue(uri)
            viewModel.uploadAvatar(requireContext(), uri)
        }
    }

    // Temporary file in the cache directory that the camera writes the photo to
    private val avatarUri by lazy {
        // The authority is the package name plus ".fileprovider". The file name is fixed, so each
        // new photo overwrites the previous one. The URI is built lazily because requireActivity
        // only works once the fragment is attached.
        FileProvider.getUriForFile(
            ImageFiles.context,
            "${ImageFiles.context.packageName}.fileprovider",
            File(requireActivity().cacheDir, "avatar_temp")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.sessionManager.sendScreenView()

        binding.back.setOnClickListener { navController.navigateUp() }
        binding.loadingIndicator.indeterminateTintList = ThemeColors.getPrimaryColorStateList()

        settingsAdapter = SettingsAdapter(SettingsActionHandler(this@SettingsEditProfileFragment))
        binding.recycler.adapter = settingsAdapter

        mainViewModel.profileLiveData.observe(viewLifecycleOwner, ProfileItemsObserver(this))
        viewModel.loading.observe(viewLifecycleOwner) { binding.loadingOverlay.isVisible = it }
    }

    fun openCamera() {
        if (hasCameraPermission()) {
            takePictureLauncher.launch(avatarUri)
        } else {
            requestCameraPermission.launch("android.permission.CAMERA")
        }
    }

    fun cropImage(uri: Uri?) {
        // Locks a 1:1 crop with rotation and flipping off, and compresses the output at quality
        // 90.
        val options = CropImageOptions().apply {
            allowCounterRotation = false
            allowRotation = false
            allowFlipping = false
            aspectRatioX = 1
            aspectRatioY = 1
            fixAspectRatio = true
            outputCompressQuality = 90
        }
        val context = requireContext()
        val intent = Intent()
        intent.setClass(context, CropImageActivity::class.java)
        // The options and the source go into a nested bundle under the keys that CropImageActivity
        // reads.
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        cropImageLauncher.launch(intent)
    }

    fun pickImage() {
        pickImageLauncher.launch("image/*")
    }

    /** Deletes the account after the user confirmed it and leaves the edit screens. */
    fun deleteProfile() {
        // Runs in lifecycleScope, so the deletion is cancelled if the fragment is destroyed. The
        // inclusive pop removes the whole editProfile graph, and the shared view model with it.
        lifecycleScope.launch {
            deleteProfile(viewModel) { navController.popBackStack(R.id.editProfile, true) }
        }
    }
}
