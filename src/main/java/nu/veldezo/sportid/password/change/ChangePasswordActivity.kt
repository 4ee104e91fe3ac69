/*
 * Hosts the password-change screen: it picks one of two fragment variants by the current
 * SportIdDesign value and puts it in the content container, passing on the launching intent's
 * extras. The AuthViewModel obtained here is the same instance the fragments reach through
 * activityViewModel, so the activity's observers and the fragment's observers react to one shared
 * state.
 */
package nu.veldezo.sportid.password.change

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.auth3.AuthScreenObserver
import app.auth3.AuthViewModel
import app.auth3.BaseSnackbarActivity
import kotlin.LazyThreadSafetyMode
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.SportIdDesign
import nu.veldezo.sportid.databinding.ActivityChangePasswordBinding
import app.screen.observers.MultiScreenObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity : BaseSnackbarActivity() {

    /**
     * Inflated lazily without synchronization; it is only touched from onCreate on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangePasswordBinding.inflate(layoutInflater)
    }

    val viewModel by viewModel<AuthViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Any design other than MATERIAL, including designs added later, falls through to the
        // Veldezo variant.
        val fragment: Fragment = when (SportIdDesign.current()) {
            SportIdDesign.MATERIAL -> MaterialChangePasswordFragment.newInstance(intent.extras)

            else -> VeldezoChangePasswordFragment.newInstance(intent.extras)
        }

        // replace drops whatever fragment is already in R.id.content, including one restored after
        // recreation, so the container holds exactly the fragment chosen above.
        supportFragmentManager.commit {
            replace(R.id.content, fragment)
        }

        // Both observers are bound to this activity's lifecycle and stop receiving updates once it
        // is destroyed.
        viewModel.registerSuccess.observe(this, AuthScreenObserver(this, 5))

        viewModel.loginSuccess.observe(this, MultiScreenObserver(this, 6))
    }
}
