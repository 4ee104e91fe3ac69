package extensions

import android.view.View
import android.view.animation.AnimationUtils
import nu.veldezo.lechampion.R

/** Shakes the view sideways, to show that its input was refused. */
fun View.shake() {
    // The animation is loaded anew for every shake.
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
}
