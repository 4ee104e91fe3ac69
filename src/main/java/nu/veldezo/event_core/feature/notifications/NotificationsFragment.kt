/*
 * Shows the notifications screen as a pull-to-refresh list fed by the view model. The adapter
 * reports clicks and page requests back here, where each notification type is mapped to a screen.
 * The view model's isLoading drives the refresh spinner, and listItems replaces the adapter's
 * contents.
 */
package nu.veldezo.event_core.feature.notifications

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ActionGlobalArticleBottomSheetFragment
import app.TrackingArgs
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.time2.lazyNavController
import app.notifications.NotificationSpacingDecoration
import app.notifications.NotificationsAdapter
import app.navigation.navigateSafe
import app.extensions.resolveThemeAttribute
import app.click.trackScreen
import app.notifications.retrieveNextPage
import app.navigation.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.databinding.FragmentNotificationsBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment(R.layout.fragment_notifications) {
    val binding by viewBinding(FragmentNotificationsBinding::bind, NoOpBindingCallback)

    private val viewModel: NotificationsViewModel by viewModels()
    private val navController by lazyNavController()

    /**
     * The adapter is built with the fragment, before any view exists. Its lambdas read
     * navController only when they run, which is after the view is set up. Article opens the
     * article sheet by its id, and OfficialResults opens the ranking list. Passed and started
     * notifications build TrackingArgs from the participant's id and race id, while finished ones
     * use the participant's tracker.
     */
    val adapter =
        NotificationsAdapter(
            onNotificationClick = { notification ->
                when (notification) {
                    is Notification.Article ->
                        navController.navigateSafe(
                            ActionGlobalArticleBottomSheetFragment(notification.articleId),
                        )

                    is Notification.OfficialResults ->
                        navigateSafe(R.id.action_notificationsFragment_to_ranking_list, navController)

                    is Notification.ParticipantFinished ->
                        navController.navigateSafe(notification.participant.tracker)

                    is Notification.ParticipantPassed ->
                        navController.navigateSafe(TrackingArgs(notification.participant.id, notification.participant.raceId))

                    is Notification.ParticipantStarted ->
                        navController.navigateSafe(TrackingArgs(notification.participant.id, notification.participant.raceId))

                    // General notifications only inform; they lead nowhere.
                    is Notification.General -> Unit
                }
            },
            onSettingsClick = {
                navigateSafe(R.id.action_notificationsFragment_to_settingsFragment, navController)
            },
            onLoadNextPage = {
                val model = viewModel
                // Only load more when the current page links to a next one
                model.pagination?.links?.next?.let { next ->
                    model.viewModelScope.launch {
                        // Running this in viewModelScope keeps the request alive across view
                        // recreation, and it is cancelled when the view model is cleared.
                        model.retrieveNextPage(next)
                    }
                }
            },
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // This runs on every view creation, so returning to this screen from the back stack tracks
        // it again.
        viewModel.analytics.trackScreen()

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.swipeRefresh.apply {
            // The spinner colours come from the theme attributes, so they follow the current
            // theme.
            setColorSchemeColors(
                requireContext().resolveThemeAttribute(R.attr.colorPrimary),
                requireContext().resolveThemeAttribute(R.attr.colorAccent),
            )
            setOnRefreshListener {
                viewModel.refresh()
            }
        }

        binding.recycler.addItemDecoration(
            NotificationSpacingDecoration(this),
        )
        binding.recycler.adapter = adapter

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Any load the view model flags shows the spinner, not only a pull. A false value
            // stops the spinner that starts on its own when the user pulls.
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.listItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }
}
