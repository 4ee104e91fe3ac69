/*
 * Shows one page of the profile-setup flow with two notification rows, keyed "general" and
 * "live_tracking". Each time the fragment starts, it reads both channels through isChannelEnabled
 * and writes the result into the view model's LiveData. The view observes that LiveData and
 * rebinds both rows on every change. An off row is dimmed and its switch disabled, so the rows
 * only show channel state. The button sends Next or Finish to the nav-graph-scoped setup view
 * model, depending on the last-page argument.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.google.android.material.color.MaterialColors
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileSetupNotificationsBinding
import nu.veldezo.event_core.databinding.ItemSetupNotificationToggleBinding
import notifications.isChannelEnabled
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.extensions.viewBinding

@AndroidEntryPoint
class ProfileSetupNotificationsFragment : Hilt_ProfileSetupNotificationsFragment(R.layout.fragment_profile_setup_notifications) {

    val binding by viewBinding(FragmentProfileSetupNotificationsBinding::bind)

    private val viewModel by viewModels<ProfileSetupNotificationsViewModel>()
    /**
     * Scoped to the profileSetup navigation graph, so all pages in that graph share one instance;
     * this page only sends actions into it.
     */
    val profileSetupViewModel by hiltNavGraphViewModels<ProfileSetupViewModel>(R.id.profileSetup)

    private val pageNumber by lazy {
        // Bundle.getInt returns 0 for a missing key, so -1 appears only when there is no arguments
        // bundle at all.
        arguments?.getInt("extra_page_number") ?: -1
    }
    private val isLastPage by lazy {
        arguments?.getBoolean("extra_is_last_page", false) ?: false
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including when the user returns to the screen, so the rows pick up
        // channel changes made while the fragment was stopped.
        val notificationManager = NotificationManagerCompat.from(requireContext())
        val generalEnabled = notificationManager.isChannelEnabled("general")
        val liveTrackingEnabled = notificationManager.isChannelEnabled("live_tracking")

        viewModel.mutableSettings.value = mapOf(
            "general" to generalEnabled,
            "live_tracking" to liveTrackingEnabled,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With pageNumber 3 this gives "3. " followed by the localized title.
        binding.title.text = "%d. %s".format(pageNumber, getString(R.string.profile_setup_notifications_title))
        binding.nextButton.setText(if (!isLastPage) R.string.general_next else R.string.general_finish)
        binding.nextButton.setOnClickListener {
            if (isLastPage) {
                // trySend does not suspend, so it can be called straight from the click listener.
                profileSetupViewModel.nextAction.trySend(ProfileSetupViewModel.Action.Finish)
            } else {
                profileSetupViewModel.nextAction.trySend(ProfileSetupViewModel.Action.Next)
            }
        }

        // Tied to the view lifecycle, so no binding happens after the view is destroyed; LiveData
        // also replays the latest map to the new observer.
        viewModel.settings.observe(viewLifecycleOwner, ::onSettings)
    }

    private fun onSettings(settings: Map<String, Boolean>) {
        // A key missing from the map counts as off, so an empty map shows both rows dimmed.
        binding.toggleContainer.generalUpdates.bindToggleRow(
            R.string.settings_general,
            showDivider = true,
            isChecked = settings["general"] ?: false,
        )
        binding.toggleContainer.liveTrackingUpdates.bindToggleRow(
            R.string.settings_live_tracking,
            showDivider = false,
            isChecked = settings["live_tracking"] ?: false,
        )
    }

    /**
     * Apply the known uniform binding of the setting list item to a bound [ItemSetupNotificationToggleBinding].
     */
    fun ItemSetupNotificationToggleBinding.bindToggleRow(
        @StringRes title: Int,
        showDivider: Boolean,
        isChecked: Boolean,
    ) {
        icon.imageTintList = ThemeColors.primaryTintList()
        // A checked thumb uses the primary theme color, and an unchecked thumb uses
        // colorOnBackground from the row's theme.
        toggle.thumbTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ThemeColors.primaryColor(),
                MaterialColors.getColor(root, R.attr.colorOnBackground)
            )
        )
        toggle.trackTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(ThemeColors.primaryColor(), 130),
                ContextCompat.getColor(root.context, R.color.color_on_background_12)
            )
        )
        this.icon.setImageResource(R.drawable.ic_bell_padded)
        this.title.setText(title)
        toggle.isChecked = isChecked
        // The switch is enabled only while checked, so a channel that is off cannot be switched on
        // from this row.
        toggle.isEnabled = isChecked

        // Only the first (general) row passes true, so a divider separates it from the
        // live-tracking row.
        divider.isVisible = showDivider
        // Unchecked rows fade icon, title and switch to 0.3 opacity.
        this.icon.alpha = if (isChecked) 1f else 0.3f
        this.title.alpha = if (isChecked) 1f else 0.3f
        toggle.alpha = if (isChecked) 1f else 0.3f
    }

    companion object
}
