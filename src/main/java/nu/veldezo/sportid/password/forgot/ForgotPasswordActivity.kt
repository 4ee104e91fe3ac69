/*
 * Shows the forgot-password screen, choosing between the Material and Veldezo form fragments
 * according to SportIdDesign.current(). The intent's extras are passed to the chosen fragment as
 * its arguments, so the activity and the fragment read the same "extra_customization" key. Both
 * fragments get this activity's AuthViewModel through activityViewModel(), so the email they edit
 * and the reset they start live in one shared instance. The activity itself only watches
 * resetPasswordSuccess.
 */
package nu.veldezo.sportid.password.forgot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.BaseSnackbarActivity
import app.auth3.IdSelection
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.SportIdDesign
import nu.veldezo.sportid.databinding.ActivityForgotPasswordBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import playback.PlaybackControls
import app.analytics2.FirebaseAnalyticsService

/**
 * An [AppCompatActivity] which shows the forgot password screen.
 */
class ForgotPasswordActivity : BaseSnackbarActivity() {

    /**
     * Only touched on the main thread, so the lazy needs no locking; it inflates on the first
     * access in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityForgotPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity, so both fragment variants get this same instance.
     */
    private val viewModel: AuthViewModel by viewModel()
    private val session: PlaybackControls by inject()
    val analytics: FirebaseAnalyticsService by inject()

    /**
     * A missing extra gives a default IdSelection, so later code never handles null.
     */
    val customization: IdSelection by lazy {
        intent.getParcelableExtra<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Apply the customized enter transition, if one was given
        customization.selectedValues
            ?.takeIf { it.size == 2 }
            ?.let {
                // Runs only when exactly two values are given; a list of any other size leaves the
                // default transition.
                overridePendingTransition(it[0], it[1])
            }

        val design = SportIdDesign.current()

        // replace() swaps out whatever sits in R.id.content, so running this again on recreation
        // leaves one form rather than two.
        supportFragmentManager.commit {
            val fragment =
                if (design == SportIdDesign.MATERIAL) MaterialForgotPasswordFragment.newInstance(intent.extras)
                else VeldezoForgotPasswordFragment.newInstance(intent.extras)
            replace(R.id.content, fragment)
        }

        // Bound to the activity's lifecycle, so it keeps observing across fragment swaps.
        viewModel.resetPasswordSuccess.observe(this, AuthScreenObserver(this, 7))
    }
}
