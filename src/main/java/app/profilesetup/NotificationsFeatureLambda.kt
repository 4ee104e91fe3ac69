/*
 * Binds the live tracking updates toggle row when the fragment invokes it with a layout, taking
 * the row's binding from the tracking state and its checked state from the settings map.
 */
package app.profilesetup

import android.widget.RelativeLayout
import app.ui.binding.ImageItemBinding
import app.ui.binding.ListItemBinding
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.lechampion.R

internal class NotificationsFeatureLambda(private val fragment: ProfileSetupNotificationsFragment, private val trackingState: ImageItemBinding, private val settings: Map<String, Boolean?>) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        // The toggle starts checked when the map has no "live_tracking" entry or holds null for
        // it, so only an explicit false unchecks it.
        fragment.bindToggleRow(
            binding = trackingState.liveTrackingUpdates as ListItemBinding,
            titleRes = R.string.settings_live_tracking_updates,
            showDivider = false,
            checked = settings["live_tracking"] ?: true
        )
    }
}
