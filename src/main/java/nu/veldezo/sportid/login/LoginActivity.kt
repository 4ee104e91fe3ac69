/*
 * Hosts the login screen: it sets the layout, applies an optional transition pair from the intent,
 * then shows one of two login fragments in R.id.content, chosen by SportIdDesign. The fragments
 * receive the intent extras as arguments, so they read the same "extra_customization" value, and
 * they share the AuthViewModel created here.
 */
package nu.veldezo.sportid.login

import android.os.Bundle
import nu.veldezo.sportid.databinding.ActivityLoginBinding
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.SportIdDesign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.observers.MultiScreenObserver
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.BaseSnackbarActivity
import app.auth3.IdSelection
import app.analytics2.FirebaseAnalyticsService

class LoginActivity : BaseSnackbarActivity() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Lazy without locking, so the binding must only be touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    val analytics: FirebaseAnalyticsService by inject()

    private val loginViewModel: AuthViewModel by viewModel()

    val customization by lazy {
        // Falls back to a default IdSelection when the intent lacks this extra, so it is never
        // null.
        intent.getParcelableExtra<IdSelection>("extra_customization") ?: IdSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Optional enter/exit transition pair supplied by the caller
        customization.selectedValues?.let {
            // Any length other than two, including empty, is ignored and the default animation
            // stays.
            if (it.size == 2) {
                overridePendingTransition(it[0], it[1])
            }
        }

        val fragment = if (SportIdDesign.current() === SportIdDesign.MATERIAL) {
            MaterialLoginFragment().apply {
                // Bundle.EMPTY keeps requireArguments in the fragment from throwing when no extras
                // were passed.
                arguments = intent.extras ?: Bundle.EMPTY
            }
        } else {
            VeldezoLoginFragment().apply {
                arguments = intent.extras ?: Bundle.EMPTY
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()

        loginViewModel.forgotPasswordClick.observe(this, AuthScreenObserver(this, 3))
        loginViewModel.sports.observe(this, MultiScreenObserver(this, 4))
    }
}
