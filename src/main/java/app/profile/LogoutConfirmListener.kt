package app.profile

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.profile.ProfileFragment

/** The yes button of the profile's logout dialog: logs out in the screen's view scope. */
class LogoutConfirmListener(private val fragment: ProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Runs in the view lifecycle scope, so the logout is cancelled if the view is destroyed
        // before it finishes.
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.viewModel.logout() }
    }
}
