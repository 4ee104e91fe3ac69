/*
 * Gives subclasses a lazily built error snackbar and connects it to the shared ErrorHandler
 * signals, so errors posted there appear as messages while the activity observes them. onCreate
 * locks the screen to portrait and registers the observer, and getKoin routes dependency lookups
 * through KoinContextAccessor.
 */
package app.auth3

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.di.KoinContextAccessor
import errors.ErrorHandler
import app.ui.feedback.Snackbar
import nu.veldezo.lechampion.R

/**
 * A simple activity controller that adds a snackbar instance to the view
 * for easy error messaging
 */
abstract class BaseSnackbarActivity : AppCompatActivity(), org.koin.core.component.KoinComponent {

    /**
     * Built on first access rather than in onCreate, and every later message reuses this one
     * instance with its title, icon and tint.
     */
    val snackbar: Snackbar by lazy {
        Snackbar.create(findViewById<ViewGroup>(android.R.id.content)!!).apply {
            setTitle(parent.context.getString(R.string.general_oops))
            setIcon(R.drawable.ic_close_shield)
            setErrorTint()

            autoHide = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force portrait orientation
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        ErrorHandler.signals.observe(this) { error ->
            error?.let {
                error.toDisplayMessage(this)?.let { snackbar.setMessage(it).show() }
            }
        }
    }

    override fun getKoin(): org.koin.core.Koin = KoinContextAccessor.getKoinContext()
}
