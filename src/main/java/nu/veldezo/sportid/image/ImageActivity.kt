package nu.veldezo.sportid.image

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.auth3.BaseSnackbarActivity
import app.auth3.IdSelection
import nu.veldezo.sportid.databinding.ActivityImageBinding
import app.extensions.resolveThemeAttribute
import app.ui.feedback.Snackbar
import app.image.ImagePicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.SportIdDesign

class ImageActivity : BaseSnackbarActivity(), ImagePicker.Listener {

    // region ViewModel
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_image, null, false)
            ?: throw NullPointerException("rootView")
        ActivityImageBinding(view as FragmentContainerView)
    }
    private val viewModel: ImageViewModel by viewModel()
    private val errorSnackbar by lazy {
        val content = findViewById<View>(android.R.id.content) as ViewGroup
        val icon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_close_shield
        )!!
        val color = resolveThemeAttribute(R.attr.colorError)

        val error = getString(R.string.general_oops)
        val message = getString(R.string.upload_image_error_failure)

        val snackbar = Snackbar.make(content)
        (snackbar.binding.icon as ImageView).setImageDrawable(icon)
        snackbar.setIconTint(color)
        snackbar.setTitle(error)
        snackbar.setMessage(message)
        // This blanks the message set just above; every error later sets its own message before
        // showing.
        snackbar.setMessage("")
        snackbar
    }
    // endregion

    // region Image
    val imagePicker = ImagePicker(this, this)
    override fun onImageSelected(uri: Uri) {
        viewModel.selectedImage.value = uri
    }

    override fun onCancelled() {
        // Nothing to do when picking is cancelled.
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set the Activity's animations
        customization.selectedValues?.takeIf { it.size == 2 }?.let { (enter, exit) ->
            overridePendingTransition(enter, exit)
        }

        // Set properties needed by the viewmodel
        viewModel.run {
            // Must run before any upload: type is lateinit in the view model and reading it unset
            // throws.
            type = this@ImageActivity.type
            locationId = this@ImageActivity.locationId
        }

        imagePicker.allowCrop = false

        // Setup the image fragment
        val fragment = when {
            // Any design other than MATERIAL falls back to the Veldezo fragment.
            SportIdDesign.current() == SportIdDesign.MATERIAL -> MaterialImageFragment()
            else -> VeldezoImageFragment()
        }

        // Forward the intent extras to the fragment
        fragment.arguments = intent.extras ?: Bundle.EMPTY

        // Add the fragment to the content container
        supportFragmentManager.commit {
            replace(R.id.content, fragment)
        }

        viewModel.noImageSelected.observe(this) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.image_cannot_be_uploaded_title)
                .setMessage(R.string.image_cannot_be_uploaded_text)
                .setPositiveButton(R.string.general_ok, null)
                .show()
        }

        // Observe any messages from the viewModel about unhandled errors that we may want to tell the user about
        viewModel.errorResId.observe(this) {
            // The same snackbar instance is reused, so each error overwrites the previous message.
            errorSnackbar.setMessage(getString(it))
            errorSnackbar.show()
        }

        // Close the screen once the upload succeeded.
        viewModel.uploadSuccess.observe(this) {
            // Upload success and image removal both finish with RESULT_OK, so the caller cannot
            // tell them apart by result code.
            setResult(RESULT_OK)
            finish()
        }

        // Close the screen once the image was removed.
        viewModel.imageCleared.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Calls super first, then lets the picker handle its own request codes.
        imagePicker.processResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker takes a boxed Array<Int>, so the primitive IntArray is converted here.
        imagePicker.processPermissionResult(requestCode, permissions, grantResults.toTypedArray())
    }

    /**
     * Back presses are ignored while this screen is shown.
     */
    override fun onBackPressed() = Unit
    // endregion

    // region Intent
    private val type by lazy { intent.getSerializableExtra("type") as ImageViewModel.Type }
    /**
     * Without the extra, locationId is -1, which the view model passes on unchanged.
     */
    private val locationId by lazy { intent.getLongExtra("location_id", -1L) }
    private val customization by lazy {
        intent.getParcelableExtra<IdSelection>("extra_customization") ?: IdSelection()
    }
    // endregion
}
