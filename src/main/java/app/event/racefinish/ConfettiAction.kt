/*
 * Plays a falling confetti animation over a FrameLayout for the race finish dialog, as a function
 * value the fragment can invoke with the layout. One tinted bitmap is built per confetti drawable,
 * and each piece is given one of them at random. A ConfettiManager then emits the pieces from the
 * layout's top edge. The fragment must be attached when this runs, because requireContext throws
 * otherwise.
 */
package app.event.racefinish

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import androidx.core.graphics.drawable.toBitmap
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto

class ConfettiAction(private val fragment: RaceFinishDialogFragment) : (FrameLayout, Int, Int) -> Unit {
    override fun invoke(layout: FrameLayout, _w: Int, _h: Int) {
        fragment.apply {
            // The source is the line from (0, 0) to (width, 0), which spreads the pieces across
            // the whole top edge.
            val fireworksSmall = ConfettiSource(0, 0, layout.width, 0)

            //Tinted bitmap for each confetti drawable
            val images = listOf(
                R.drawable.confetti_1,
                R.drawable.confetti_2,
                R.drawable.confetti_3,
                R.drawable.confetti_4,
                R.drawable.confetti_5,
                R.drawable.confetti_6,
                R.drawable.confetti_7,
                R.drawable.confetti_8,
                R.drawable.confetti_9,
                R.drawable.confetti_10,
                R.drawable.confetti_11
            ).map {
                // The !! throws if a drawable resource cannot be loaded.
                val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), it)!!
                // Every drawable gets the same primary-variant tint, so all the confetti share one
                // colour and differ only in shape.
                drawable.setTint(ThemeColors.getColorPrimaryVariant())
                drawable.toBitmap()
            }
            // Each piece takes a uniformly random bitmap: with eleven images, nextInt(11) gives an
            // index from 0 to 10.
            val generator = ConfettoGenerator { random -> BitmapConfetto(images[random.nextInt(images.size)]) }

            //Fall emitter
            val fallEmitter = ConfettiManager(requireContext(), generator, fireworksSmall, layout)
                .setVelocityX(0.0f, 0.2f)
                .setVelocityY(0.5f, 0.1f)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                .setInitialRotation(0, 360)
                .setAccelerationY(9e-05f, 0.0f)
                .setRotationalVelocity(0.36f, 0.0f)
                .setNumInitialCount(30)
                .setEmissionDuration(Long.MAX_VALUE)
                .setEmissionRate(30f)
                .setTouchEnabled(false)

            //Run the emitter until cancelled
            fallEmitter.animate()
        }
    }
}
