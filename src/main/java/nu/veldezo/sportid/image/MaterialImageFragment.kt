/*
 * Shows the image step in its material layout: the labels come from the view model's type, taps on
 * the circle or the picked image open ImageActivity's gallery picker, and the button, reset and
 * skip call into the view model. The view model's selected image and loading state are observed
 * while the view exists.
 */
package nu.veldezo.sportid.image

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.auth3.AuthScreenObserver
import app.di.KoinContextAccessor
import app.extensions.viewBinding
import app.screen.observers.MultiScreenObserver
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.databinding.FragmentMaterialImageBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Material variant of the image screen: pick an image, then upload it or skip.
 */
class MaterialImageFragment : Fragment(R.layout.fragment_material_image), KoinComponent {

    val binding by viewBinding(FragmentMaterialImageBinding::bind)

    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared within the
     * activity.
     */
    val viewModel: ImageViewModel by activityViewModel()

    val type: ImageViewModel.Type get() = viewModel.type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.setText(type.title)
        binding.selectAndStartButton.setText(type.submit)

        // Tapping the circle or the picked image opens the gallery.
        binding.circleContainer.setOnClickListener { (requireActivity() as ImageActivity).imagePicker.selectGalleryImage(true) }
        // The host must be ImageActivity, or this cast fails at tap time.
        binding.image.setOnClickListener { (requireActivity() as ImageActivity).imagePicker.selectGalleryImage(true) }
        binding.selectAndStartButton.setOnClickListener { viewModel.uploadImage() }
        binding.reset.setOnClickListener { viewModel.clearImage() }
        binding.skip.setOnClickListener { viewModel.clearImage() }

        // Tied to the view lifecycle, so observers stop with the view and do not pile up when it
        // is recreated. This fragment passes 1 and 2, while the default-design fragment passes 2
        // and 3.
        viewModel.selectedImage.observe(viewLifecycleOwner, AuthScreenObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, MultiScreenObserver(this, 2))
    }

    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()
}
