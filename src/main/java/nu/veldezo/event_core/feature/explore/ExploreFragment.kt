/*
 * Builds the explore screen. On view creation it asks the view model to refresh and creates four
 * adapters, each given a click handler bound to this fragment. It attaches those adapters to four
 * recyclers and wires the buttons, swipe refresh and app bar. It then observes the current event
 * and six view-model streams, using the view lifecycle owner so observers stop with the view. App
 * bar offsets decide whether pull-to-refresh is allowed, and the binding's cleanup block removes
 * the listeners and adapters set here.
 */
package nu.veldezo.event_core.feature.explore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R
import nu.veldezo.event_core.databinding.FragmentExploreBinding
import app.click.DispatchClickListener
import refresh.DispatchRefreshListener
import app.task.ProgramAdapter
import app.timeline.ShortcutAdapter
import androidx.lifecycle.lifecycleScope
import app.time2.lazyNavController
import app.extensions.viewBinding
import features.applyFeatures
import app.event2.ThemeColors
import event.EventHelper
import explore.ExploreHeaderAdapter
import explore.ExploreHeaderClickLambda
import explore.RaceClickLambda
import explore.ShortcutClickLambda
import explore.FeaturedAdapter
import explore.FeaturedClickLambdaHandler
import explore.ActionButtonBinder
import explore.AppBarOutlineProvider
import explore.ExploreObserver
import explore.ExploreUpdateObserver

@AndroidEntryPoint
class ExploreFragment : Hilt_ExploreFragment(R.layout.fragment_explore), AppBarLayout.OnOffsetChangedListener {

    /**
     * The block clears what onViewCreated attaches: the offset listener, every recycler adapter
     * and the refresh listener, so the binding keeps no references to this fragment's handlers.
     */
    val binding by viewBinding(FragmentExploreBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@ExploreFragment)
        raceRecycler.adapter = null
        featuredRecycler.adapter = null
        widgetRecycler.adapter = null
        headerRecycler.adapter = null
        swipeRefresh.setOnRefreshListener(null)
    }

    lateinit var headerAdapter: ExploreHeaderAdapter
    lateinit var raceAdapter: ProgramAdapter
    var layoutManagerState: RecyclerView.LayoutManager? = null
    internal lateinit var shortcutAdapter: ShortcutAdapter
    lateinit var featuredAdapter: FeaturedAdapter

    val viewModel by viewModels<ExploreViewModel>()

    val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests a refresh each time the view is created, before any observer below is attached.
        viewModel.refreshNeeded.trigger()

        headerAdapter = ExploreHeaderAdapter(ExploreHeaderClickLambda(this))

        // Uses the view lifecycle scope, so coroutines the adapter launches there are cancelled
        // when the view is destroyed, not the fragment.
        raceAdapter = ProgramAdapter(viewLifecycleOwner.lifecycleScope, RaceClickLambda(this))

        shortcutAdapter = ShortcutAdapter(ShortcutClickLambda(this))

        featuredAdapter = FeaturedAdapter(FeaturedClickLambdaHandler(this))

        // Keep layout changes in the notification container from animating its parents
        binding.notificationContainer.layoutTransition.setAnimateParentHierarchy(false)

        binding.favoritesButton.applyFeatures(arrayOf(Feature.LIVE_TRACKING), true, ActionButtonBinder(this))

        // The number selects which action the shared listener runs
        binding.notificationsButton.setOnClickListener(DispatchClickListener(this, 8))

        // The unread indicator is tinted with the theme's error colour state list.
        binding.unreadIndicator.imageTintList = ThemeColors.colorErrorStateList()

        binding.swipeRefresh.setOnRefreshListener(DispatchRefreshListener(this, 13))

        binding.appBarLayout.run {
            // Registers this fragment so onOffsetChanged can toggle swipe refresh; the binding's
            // cleanup block removes it again.
            addOnOffsetChangedListener(this@ExploreFragment)

            // Clipping follows the outline supplied by the provider set on the next line.
            setClipToOutline(true)
            outlineProvider = AppBarOutlineProvider(this)
        }

        // Each section has its own recycler and adapter
        binding.headerRecycler.adapter = headerAdapter
        binding.raceRecycler.adapter = raceAdapter
        binding.widgetRecycler.adapter = shortcutAdapter
        binding.featuredRecycler.adapter = featuredAdapter

        // The number selects which update the observer handles
        EventHelper.currentEvent.observe(viewLifecycleOwner, ExploreObserver(this, 0))

        viewModel.headerUpdates.observe(viewLifecycleOwner, ExploreUpdateObserver(this, 0))

        viewModel.headerComponent.observe(viewLifecycleOwner, ExploreObserver(this, 1))

        viewModel.races.observe(viewLifecycleOwner, ExploreUpdateObserver(this, 1))

        viewModel.shortcuts.observe(viewLifecycleOwner, ExploreObserver(this, 2))

        viewModel.featured.observe(viewLifecycleOwner, ExploreUpdateObserver(this, 2))

        viewModel.contactInfo.observe(viewLifecycleOwner, ExploreObserver(this, 3))
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The offset is 0 only when the bar is fully expanded. If it is scrolled up by 40 pixels,
        // the offset is -40 and refresh is disabled, so pulling down can't start a refresh while
        // the bar is partly collapsed.
        binding.swipeRefresh.isEnabled = offset == 0
    }

}
