/*
 * Shows an image overlay with a title, subtitle and optional top title, all taken from navigation
 * arguments, and closes by popping the back stack when its button is tapped. The content is bound
 * inside an observer of ThemeColors.event, so it is filled in again each time that value emits
 * while the view is alive.
 */
package nu.veldezo.event_core.feature.image_overlay

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import coil.load
import dagger.hilt.android.AndroidEntryPoint
import extensions.imageTransformation
import app.time2.lazyNavController
import nu.veldezo.event_core.databinding.FragmentImageOverlayBinding
import nu.veldezo.lechampion.R
import app.extensions.viewBinding
import app.event2.ThemeColors

@AndroidEntryPoint
class ImageOverlayFragment : Hilt_ImageOverlayFragment(R.layout.fragment_image_overlay) {
    private val binding by viewBinding(FragmentImageOverlayBinding::bind)
    private val navController by lazyNavController()
    private val args by navArgs<ImageOverlayFragmentArgs>()

    /** 设置进度条颜色，监听按钮的点击事件，并在当前活动变化时加载图片 */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The tint is read once at view creation, so a later theme change does not retint the
        // spinner.
        binding.progress.indeterminateTintList = ThemeColors.primaryTint()
        binding.button.setOnClickListener { navController.popBackStack() }
        ThemeColors.event.observe(viewLifecycleOwner) {
            loadImage(args.imageUrl)
            binding.title.text = args.title
            binding.subtitle.text = args.text
            // Only the live tracking overlay has a top title.
            binding.topTitle.isVisible = args.type == ImageOverlayType.TRACKING
            binding.topTitle.setText(R.string.screen_title_live_tracking)
        }
    }

    /**
     * Loads the url into the image view through Coil with the context-built transformation;
     * requireContext throws if the fragment is detached.
     */
    fun loadImage(url: String?) {
        binding.image.load(url) {
            transformations(imageTransformation(requireContext()))
        }
    }
}
