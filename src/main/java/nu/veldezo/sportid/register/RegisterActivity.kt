/*
 * Builds the Sportid sign-up screen by picking a registration fragment from the current design and
 * logging a register view to Firebase. It also applies optional transition animations passed in
 * the intent. AuthViewModel's LiveData drives the rest: error snackbars, an activity to launch,
 * and the result handed back to the caller. The result launcher is a property initializer, so it
 * is registered while the activity is constructed, before onCreate observes anything that could
 * trigger it.
 */
package nu.veldezo.sportid.register

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import app.analytics2.FirebaseAnalyticsService
import app.auth3.AuthViewModel
import app.auth3.BaseSnackbarActivity
import app.auth3.IdSelection
import nu.veldezo.sportid.databinding.ActivityRegisterBinding
import app.extensions.resolveThemeAttribute
import app.extensions.toBundle
import app.ui.feedback.Snackbar
import kotlin.LazyThreadSafetyMode
import nu.veldezo.lechampion.R
import nu.veldezo.shared.analytics.Analytics
import nu.veldezo.sportid.SportIdDesign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import playback.PlaybackControls
import app.register.listeners.ActivityResultObserver

/**
 * A screen to make a new account on Sportid.
 * Hosts the registration fragment matching the current [SportIdDesign].
 */
class RegisterActivity : BaseSnackbarActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityRegisterBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRegisterBinding.inflate(layoutInflater)
    }

    private val viewModel: AuthViewModel by viewModel()

    /**
     * Built on first use inside an observer, which runs after setContentView, so the content root
     * exists when it is looked up.
     */
    val termsErrorSnackbar by lazy {
        Snackbar.make(findViewById<ViewGroup>(android.R.id.content)).apply {
            setMessage(getString(R.string.register_terms_and_conditions_error_required))
            setIcon(R.drawable.ic_close_shield)
            setIconTint(resolveThemeAttribute(R.attr.colorError))
            isDismissible = true
        }
    }

    val ageErrorSnackbar by lazy {
        Snackbar.make(findViewById<ViewGroup>(android.R.id.content)).apply {
            setMessage(getString(R.string.register_age_condition_required))
            setIcon(R.drawable.ic_close_shield)
            setIconTint(resolveThemeAttribute(R.attr.colorError))
            isDismissible = true
        }
    }

    val analytics: FirebaseAnalyticsService by inject()

    val authService: PlaybackControls by inject()

    /**
     * A missing extra falls back to a default IdSelection, so the customization is never null.
     */
    private val customization: IdSelection by lazy { intent.getParcelableExtra<IdSelection>("extra_customization") ?: IdSelection() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set view
        setContentView(binding.root)

        // Set activity transition animations
        customization.selectedValues?.let { pair ->
            // Needs both an enter and an exit animation
            if (pair.size != 2) return@let

            // Set activity transition animations
            overridePendingTransition(pair[ZERO], pair[1])
        }

        // Track register page
        val registerView = FirebaseAnalyticsService.RegisterView()
        // Only the FIREBASE provider logs the event; every other provider is ignored.
        for (provider in FirebaseAnalyticsService.providers) {
            when (provider) {
                Analytics.Provider.FIREBASE -> analytics.firebase.logEvent("register_view", registerView.parameters.toBundle())
                else -> {}
            }
        }

        // Any design other than MATERIAL falls back to the Veldezo layout. The intent extras
        // are passed through unchanged.
        val register = when (SportIdDesign.current()) {
            SportIdDesign.MATERIAL -> MaterialRegisterFragment.newInstance(intent.extras)
            else -> VeldezoRegisterFragment.newInstance(intent.extras)
        }

        // replace rather than add, so a recreated activity swaps any restored fragment in
        // R.id.content for the new one instead of stacking a second.
        supportFragmentManager.commit { replace(R.id.content, register) }

        // Only nullness is checked: any non-null emission shows the snackbar, and null dismisses
        // it.
        viewModel.termsError.observe(this, Observer { isVisible ->
            if (isVisible != null) {
                termsErrorSnackbar.show()
            } else {
                termsErrorSnackbar.dismiss()
            }
        })

        // Each emitted intent is launched through resultLauncher, so its outcome ends this screen
        // too.
        viewModel.activityToStart.observe(this, Observer { intent ->
            resultLauncher.launch(intent)
        })

        // A finished sign-up hands the result (and the email to verify) back and closes the screen.
        viewModel.registerResult.observe(this, ActivityResultObserver(this, 1))

        // Same rule as the terms error: non-null shows the age snackbar, null dismisses it.
        viewModel.ageError.observe(this, Observer { isVisible ->
            if (isVisible != null) {
                ageErrorSnackbar.show()
            } else {
                ageErrorSnackbar.dismiss()
            }
        })
    }

    // Relays the result of the started activity and closes this screen
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            setResult(result.resultCode, result.data)
            // setResult comes first so the caller receives the relayed code and data when this
            // activity closes.
            finish()
        }
    )

    companion object {
        // Index of the enter animation in the two-element selectedValues pair; the exit animation
        // is at index 1.
        const val ZERO = 0
    }
}
