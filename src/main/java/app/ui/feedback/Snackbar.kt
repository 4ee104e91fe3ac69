package app.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.extensions.dpToPx
import nu.veldezo.event_core.databinding.SnackbarBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nu.veldezo.lechampion.R

/**
 * A top-sliding banner that removes itself from its parent after hiding.
 */
class Snackbar(
    val parent: ViewGroup,
    val binding: SnackbarBinding
) {
    internal val scope = MainScope()
    var dismissJob: Job? = null

    internal var isShowing = false
    internal var isHiding = false

    var autoHide = false

    /**
     * A view already removed from its parent would never deliver a detach event, so cleanup
     * runs immediately here.
     */
    init {
        // Release the scope once the snackbar is no longer attached to a window
        with(binding.frameContainer) {
            if (!isAttachedToWindow && this.parent == null) {
                Logger.log("DETACHED")
                scope.cancel()
                isHiding = false
                isShowing = false
            } else {
                // The listener cancels the scope on detach, which also stops any pending
                // auto-hide.
                addOnAttachStateChangeListener(SnackbarAttachListener(this, this@Snackbar))
            }
        }

        // Start offscreen above the parent
        binding.frameContainer.translationY = hiddenTranslationY

        // Set-up default listeners
        binding.closeImageButton.setOnClickListener { hide() }
    }

    fun setIcon(@DrawableRes resId: Int): Snackbar {
        binding.iconImageButton.setImageDrawable(parent.context.getDrawable(resId))
        return this
    }

    fun setIconTint(@ColorInt color: Int): Snackbar {
        binding.iconImageButton.setColorFilter(color)
        return this
    }

    fun setMessage(message: String): Snackbar {
        binding.messageTextView.run {
            visibility = View.VISIBLE
            text = message
        }

        return this
    }

    fun setTitle(message: String): Snackbar {
        binding.titleTextView.run {
            visibility = View.VISIBLE
            text = message
        }

        return this
    }

    fun setErrorTint(): Snackbar {
        val foregroundState = parent.context.getColor(R.color.colorError)
        binding.iconImageButton.setColorFilter(foregroundState)

        return this
    }

    fun show() {
        // Ignored while showing or hiding, so repeated calls don't restart the animation or the
        // timer.
        if (isShowing || isHiding) return

        isShowing = true

        // Cancels a pending auto-hide before an optional new one is scheduled.
        dismissJob?.cancel()
        dismissJob = null

        binding.frameContainer.animate()
            .setDuration(300L)
            .translationY(0f)

        // With autoHide set, the banner hides 4000 ms after show, launched on the main scope.
        if (autoHide) {
            dismissJob = scope.launch {
                delay(4000L)
                hide()
            }
        }
    }

    /** Whether the banner hides by itself (see [autoHide]); the account screens' name. */
    var isDismissible: Boolean
        get() = autoHide
        set(value) {
            autoHide = value
        }

    /** Hides the banner ([hide]). */
    fun dismiss() = hide()

    fun hide() {
        // isHiding is never reset here, so a hidden snackbar cannot be shown again; only
        // detachment clears it.
        if (isHiding) return

        isHiding = true

        binding.frameContainer.animate()
            .setDuration(300L)
            .translationY(hiddenTranslationY)
            .withEndAction {
                // Detach once offscreen
                parent.removeView(binding.frameContainer)
            }
    }

    companion object SnackbarFactory {
        /**
         * 500 dp upward, far enough to keep the banner offscreen before show and after hide.
         */
        private val hiddenTranslationY = -dpToPx(500).toFloat()

        /** The account screens' name for [create], on their content view. */
        fun make(parent: ViewGroup?): Snackbar = create(requireNotNull(parent))

        /**
         * Inflates the snackbar layout and adds it to the parent view group.
         */
        fun create(parent: ViewGroup): Snackbar = LayoutInflater.from(parent.context)
            .inflate(R.layout.snackbar, parent, false)
            .run {
                // Added before the Snackbar exists, so its init sees the attach state of a view
                // already in the parent.
                parent.addView(this)

                val holder = SnackbarBinding.bind(this)

                Snackbar(parent, holder)
            }
    }
}
