package app.event.racefinish

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import u3.c_2
import u3.d_2
import u3.f_2
import u3.g_2
import v3.b_2

class ConfettiAction(private val fragment: RaceFinishDialogFragment) : (FrameLayout, Int, Int) -> Unit {
    override fun invoke(layout: FrameLayout, _w: Int, _h: Int) {
        fragment.apply {
            val fireworksSmall = d_2(layout.width)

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
                // Throws if any confetti drawable cannot be loaded; all eleven resources must
                // exist.
                val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(j0(), it)!!
                drawable.setTint(ThemeColors.getColorPrimaryVariant())
                // Converts each tinted drawable to a bitmap at its intrinsic size, so every
                // particle uses the primary variant colour.
                e.b_2.m(drawable, 0, 0, 7)
            }
            val generator = n0.b_2(images, 20)

            //Fall emitter
            val fallEmitter = c_2(j0(), generator, fireworksSmall, layout)
            fallEmitter.p = 0.0f
            fallEmitter.q = 0.2f
            fallEmitter.r = 0.5f
            fallEmitter.s = 0.1f
            // The shared value is created once and reused by later emitters.
            if (g_2.a == null) {
                g_2.a = f_2()
            }
            fallEmitter.n = g_2.a
            fallEmitter.t = 0
            fallEmitter.u = 360
            fallEmitter.v = 9e-05f
            fallEmitter.w = 0.0f
            fallEmitter.x = 0.36f
            fallEmitter.y = 0.0f
            fallEmitter.j = 30
            // Long.MAX_VALUE keeps the emitter producing particles until its animator is
            // cancelled.
            fallEmitter.k = Long.MAX_VALUE
            fallEmitter.l = 0.03f
            fallEmitter.m = 33.333336f

            //Reset any running animation and move pending particles over
            fallEmitter.h?.cancel()
            fallEmitter.i = 0L
            val iterator = fallEmitter.g.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next() as b_2
                fallEmitter.f.add(particle)
                iterator.remove()
            }

            //Attach the confetti view to the container
            val parent = fallEmitter.e.parent
            // The confetti view is moved only when it belongs to another parent; re-adding it to
            // its current parent would throw.
            if (parent != null) {
                if (parent !== fallEmitter.d) {
                    (parent as ViewGroup).removeView(fallEmitter.e)
                    fallEmitter.d.addView(fallEmitter.e)
                }
            } else {
                fallEmitter.d.addView(fallEmitter.e)
            }
            fallEmitter.e.o = false
            fallEmitter.a(fallEmitter.j, 0L)

            //Run the emitter until cancelled
            fallEmitter.h = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE)
            fallEmitter.h.addUpdateListener(u3.b_2(fallEmitter))
            fallEmitter.h.start()
        }
    }
}
