package app.ui.holders

import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.ListItemBinding
import coil.Coil
import coil.request.ImageRequest
import util.DistanceFormatter

/**
 * View holder for a single [ListItemBinding] which displays an avatar image.
 *
 * @property binding the view binding for this holder.
 */
class AvatarViewHolder(
    private val binding: ListItemBinding,
    onClick: ((Any?) -> Unit)?
) : BindableViewHolder<SettingsItem.SettingsImage>(binding) {

    init {
        // Setup click listener
        onClick?.let { DistanceFormatter.bindItemClick(this, it) }

        // Setup icon color
        binding.icon.imageTintList = ThemeColors.avatarTint()
    }

    override fun bind(item: SettingsItem.SettingsImage, showDivider: Boolean) {
        // Setup name
        binding.initials.text = item.overlayText

        // Show the initials only when there is no profile picture
        binding.initials.isVisible = item.imageUrl == null

        // Load profile picture
        item.imageUrl?.let { url ->
            binding.image.let { imageView ->
                val imageLoader = Coil.imageLoader(imageView.context)

                val request = ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .build()

                // Loading is asynchronous; the image appears after bind returns.
                imageLoader.enqueue(request)
            }
        }
    }

    companion object
}
