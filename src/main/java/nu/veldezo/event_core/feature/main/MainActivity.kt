/*
 * Hosts the event navigation graph and its bottom navigation around one NavController. onCreate
 * sets the content view, registers breadcrumb callbacks and builds the review prompt from the
 * injected EventDataSource. Once the activity is resumed, it asks the view model for the startup
 * state, which handleStartupState applies. The destination listener and ActivityHolder are
 * attached in onResume and detached in onPause, so they are active only in the foreground.
 * setupBottomNavigation rebuilds the menu from the selected event and feature flags and makes its
 * first item the graph's start destination.
 */
package nu.veldezo.event_core.feature.main

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.main.listeners.DestinationChangeListener
import app.main.listeners.InjectableActivity
import androidx.core.view.get
import androidx.core.view.isNotEmpty
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import app.flow.Flows
import app.main.listeners.checkSelectedEvent
import app.main.listeners.handleStartupState
import app.logging.FragmentBreadcrumbCallbacks
import com.squareup.moshi.Moshi
import sportdata.EventDataSource
import dagger.hilt.android.AndroidEntryPoint
import app.feature.applyForFeature
import features.FeatureManager
import holders.ActivityHolder
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ActivityEventMainBinding
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R
import app.extensions.colorFromAttr
import review.ReviewPrompt
import review.ReviewPromptController
import session.LogoutHandler
import app.ui.feedback.Snackbar
import app.event2.ThemeColors

@AndroidEntryPoint
class MainActivity : InjectableActivity(), LogoutHandler {

    /**
     * Inflated on first access; NONE skips locking, so touch it only from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEventMainBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<MainViewModel>()

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var configBridge: EventDataSource

    /**
     * Assigned in onCreate after injection has filled configBridge; reading it earlier throws.
     */
    lateinit var reviewPrompt: ReviewPrompt

    /**
     * Resolved lazily because the nav host view exists only after setContentView in onCreate.
     */
    val navController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController(R.id.event_nav_host)
    }

    private val fragmentBreadcrumbCallbacks = FragmentBreadcrumbCallbacks()

    @JvmField
    val bottomNavDestinationIds = listOf(
        R.id.events_overview,
        R.id.saved_events,
        R.id.profile,
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.zalveZoFragment,
        R.id.searchRankingFragment,
    )

    /** Sets up the binding, fragment callbacks, back handling and the analytics app name, then handles the startup intent */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(binding.root)
        // The true flag also registers the callbacks for fragments nested inside other fragments;
        // onDestroy unregisters them.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentBreadcrumbCallbacks, true)

        reviewPrompt = ReviewPromptController(this, configBridge)

        // Back always finishes the activity with its exit transition instead of popping the nav
        // back stack.
        onBackPressedDispatcher.addCallback {
            finishAfterTransition()
        }

        // Store the app name as analytics user property
        viewModel.analytics.setUserProperty("app_name", getString(R.string.app_name))

        // The startup state decides the graph's start destination once the activity is resumed.
        lifecycleScope.launchWhenResumed {
            // The inner launchWhenResumed applies the state only while resumed, even if the
            // callback fires after the activity has paused.
            viewModel.checkSelectedEvent(intent) { state -> lifecycleScope.launchWhenResumed { handleStartupState(state) } }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentBreadcrumbCallbacks)
    }

    override fun onPause() {
        super.onPause()

        // Paired with the registration in onResume so the listener is never added twice across
        // resume cycles.
        navController.removeOnDestinationChangedListener(destinationListener)
        ActivityHolder.currentActivity = null
    }

    override fun onResume() {
        super.onResume()

        if (ThemeColors.isActive()) {
            viewModel.setNotificationSettings(getSystemService(android.app.NotificationManager::class.java)!!)
        }

        // Register to destination listener
        navController.addOnDestinationChangedListener(destinationListener)
        ActivityHolder.currentActivity = this
    }

    override suspend fun logout(forceFragmentRecreation: Boolean) {
        viewModel.logout(forceFragmentRecreation)
    }

    fun setupBottomNavigation(event: Event?) {
        val bottomNav = binding.bottomNav
        Flows.applyTint(bottomNav, ThemeColors.primaryColor(), colorFromAttr(R.attr.colorOnBackground))
        // Cleared first so repeated calls rebuild the menu instead of stacking items.
        bottomNav.menu.clear()
        if (event == null) {
            if (configBridge.hasEventsOverview()) {
                bottomNav.inflateMenu(R.menu.bottom_nav_events_overview_main)
            }
        } else {
            bottomNav.inflateMenu(R.menu.bottom_nav_event_main)
            // Example: with an event, RANKINGS off and LIVE_TRACKING on, ranking_list is removed
            // and tracking takes the live tracking icon and title; with both off, neither item
            // remains.
            if (!FeatureManager.isEnabled(Feature.LIVE_TRACKING)) {
                bottomNav.menu.removeItem(R.id.tracking)
            }
            if (!FeatureManager.isEnabled(Feature.RANKINGS)) {
                bottomNav.menu.removeItem(R.id.ranking_list)
                // Without rankings the tracking item gets the live tracking icon and title
                if (FeatureManager.isEnabled(Feature.LIVE_TRACKING)) {
                    bottomNav.menu.findItem(R.id.tracking)?.apply {
                        setIcon(R.drawable.ic_tracking)
                        setTitle(R.string.general_live_tracking)
                    }
                }
            }
        }
        // With no event and no events overview the menu stays empty and the graph keeps its
        // existing start destination.
        if (bottomNav.menu.isNotEmpty()) {
            navController.graph.setStartDestination(bottomNav.menu[0].itemId)
        }
        bottomNav.setupWithNavController(navController)
        // An empty reselect handler keeps a second tap on the current item from navigating again.
        bottomNav.setOnItemReselectedListener { }
        // Replaces the selection listener installed by setupWithNavController
        bottomNav.setOnItemSelectedListener { item -> item.onNavDestinationSelected(navController) }
        binding.bottomNav.itemRippleColor = android.content.res.ColorStateList.valueOf(ThemeColors.rippleColor())
        binding.bgTracking.backgroundTintList = ThemeColors.primaryTint()
        binding.trackingIcon.imageTintList = ThemeColors.primaryTint()
        binding.centerButton.applyForFeature(Feature.LIVE_TRACKING) {
            isVisible = isCenterButtonVisible()
        }
    }

    /**
     * True only when the bottom bar is shown, an event is set in ThemeColors and rankings are
     * enabled.
     */
    fun isCenterButtonVisible(): Boolean =
        binding.bottomNav.isVisible && ThemeColors.event.value != null && FeatureManager.isEnabled(Feature.RANKINGS)

    @JvmField
    val snackbarState = lazy {
        val anchor = requireViewById<ViewGroup>(R.id.snackbar_anchor).apply { removeAllViews() }

        Snackbar.create(anchor).apply {
            setMessage(anchor.context.getString(R.string.general_oops))
            setIcon(R.drawable.ic_close_shield)
            setErrorTint()
            autoHide = false
        }
    }

    private val destinationListener = DestinationChangeListener(this)

}
