/*
 * Circular card that shows a participant's follow state as a tinted background behind an icon,
 * with a progress overlay switched by setLoading. onMeasure keeps the card square and scales the
 * radius and paddings from its width. setProfileState picks the tint and icon.
 */
package nu.veldezo.event_core.components

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import app.event2.ThemeColors
import app.event.TintPair
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.lechampion.R
import com.google.android.material.color.MaterialColors
import app.ui.binding.ProfileStateBinding

class EventProfileStateButton(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs, 0) {

    /**
     * Lazy, but first read in init, so inflation still happens during construction.
     */
    private val binding by lazy { ProfileStateBinding.inflate(LayoutInflater.from(context), this) }

    init {
        setCardBackgroundColor(MaterialColors.getColor(this, R.attr.backgroundColor))
        cardElevation = resources.getDimension(R.dimen.elevation)

        val layoutTransition = LayoutTransition()
        layoutTransition.setAnimateParentHierarchy(false)
        // Animates child changes, such as the progress appearing, without animating parent views.
        this.layoutTransition = layoutTransition

        binding.progress.indeterminateTintList = ThemeColors.tint
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height makes the card square, so a radius of half the
        // width is a circle; a 120 px width gives radius 60, image padding 30 and background
        // padding 10.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)

        // Update radius, 1/4 image padding and 1/12 background padding whenever the view is resized

        radius = measuredWidth / 2f
        binding.image.setPadding((measuredWidth / 4),(measuredWidth / 4),(measuredWidth / 4),(measuredWidth / 4))
        binding.background.setPadding((measuredWidth / 12))

    }

    fun setLoading(loading: Boolean) {
        binding.progress.isVisible = loading
    }

    fun setProfileState(participant: Participant) {

        // Following is checked first, so a followed private profile still shows the favourite
        // icon.
        val state = when {
            participant.isFollowing -> TintPair(ThemeColors.tint, R.drawable.ic_favourite)
            participant.profile?.isPrivate == true -> TintPair(ThemeColors.secondaryTint, R.drawable.ic_private)
            !participant.isFollowing -> TintPair(ThemeColors.secondaryTint, R.drawable.ic_add)
            else -> TintPair(ThemeColors.secondaryTint, R.drawable.ic_private)
        }

        setProfileState(state)

    }

    fun setProfileState(state: TintPair) {
        // The TintPair's color field holds the drawable resource shown, while its tint colors the
        // background.
        binding.image.setImageResource(state.color)
        binding.background.imageTintList = state.tint
    }

}
