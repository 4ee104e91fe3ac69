/*
 * Shows one event's detail in a bottom sheet. onViewCreated creates the race and
 * followed-participant lists, wires the share, map card and favourite clicks, hands the navigation
 * argument's event id to the view model, and then observes the view model's event, segments, races
 * and participants with helper observers built from this fragment and an index. The map is
 * requested asynchronously; when it is ready it is kept in googleMap with gestures off, and races
 * are observed a second time for it. onDestroyView drops that map reference. fadeResizeView
 * animates a text view's height over the platform's short animation time and hands the final line
 * limit to a listener.
 */
package nu.veldezo.event_core.feature.event_detail

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.eventdetail.EventDetailBinder
import app.eventdetail.EventDetailBottomSheetFragmentArgs
import app.eventdetail.EventDetailClickListener
import app.eventdetail.EventDetailObserver
import app.eventdetail.ItemSpacingDecoration
import app.eventdetail.MapContentObserver
import app.eventdetail.MaxLinesResetListener
import app.eventdetail.RaceAdapter
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.tracking.ui.ParticipantAdapter
import app.ActionGlobalParticipantDetailBottomSheetFragment
import app.navigation.navigateSafe
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import sportdata.EventDataSource
import javax.inject.Inject

/**
 * An event's detail as a bottom sheet, opened from the overview, search and map: the event's
 * header and texts, its sports and races (also on the map), and the participants the user follows
 * in it.
 */
class EventDetailBottomSheetFragment :
    Hilt_EventDetailBottomSheetFragment(R.layout.fragment_event_detail_bottom_sheet) {

    /**
     * Bound with NoOpBindingCallback, so nothing extra runs when the binding is created or
     * released.
     */
    val binding by viewBinding(FragmentEventDetailBottomSheetBinding::bind, NoOpBindingCallback)

    val viewModel: EventDetailViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Read on first access only; requireArguments throws IllegalStateException if the fragment has
     * no arguments bundle, so this must not be read before arguments are set.
     */
    @JvmField
    val navArgs: Lazy<EventDetailBottomSheetFragmentArgs> =
        lazy { EventDetailBottomSheetFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Resolved on first use, the first participant click; findNavController throws if the fragment
     * is not inside a navigation host by then.
     */
    @JvmField
    val navigationHost: Lazy<NavController> = lazy { findNavController() }

    /**
     * Filled by injection during attach; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventConfig: EventDataSource

    /** The app's configuration, as the event binder names it. */
    val configBridge: EventDataSource get() = eventConfig

    /**
     * Null until getMapAsync delivers the map, and null again after onDestroyView, so readers must
     * handle the null case.
     */
    @JvmField
    var googleMap: GoogleMap? = null

    /**
     * Assigned anew in every onViewCreated; reading either adapter before the first view exists
     * throws.
     */
    lateinit var raceAdapter: RaceAdapter
    lateinit var followingAdapter: ParticipantAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        raceAdapter = RaceAdapter()
        binding.raceRecycler.adapter = raceAdapter
        binding.raceRecycler.addItemDecoration(ItemSpacingDecoration(this))

        // The adapter gets the view's lifecycleScope, which is cancelled when the view is
        // destroyed; a participant click navigates to that participant's detail sheet by its id.
        followingAdapter = ParticipantAdapter(viewLifecycleOwner.lifecycleScope) {
            navigationHost.value.navigateSafe(ActionGlobalParticipantDetailBottomSheetFragment(it.id))
        }
        binding.followingRecycler.adapter = followingAdapter

        // The share button and the map card use one listener class, told apart by the index 0 or
        // 1.
        binding.shareButton.setOnClickListener(EventDetailClickListener(this, 0))
        binding.mapCard.setOnClickListener(EventDetailClickListener(this, 1))
        // Does nothing while the event has not been loaded yet; otherwise the favourite toggles
        // through the activity-scoped MainViewModel, which outlives this sheet.
        binding.favoriteIcon.setOnClickListener {
            viewModel.event.value?.let { mainViewModel.toggleFavourite(requireContext(), it) }
        }

        // Reads navArgs here, so the arguments bundle must hold the event id before the view is
        // created.
        viewModel.eventId.value = navArgs.value.id

        // All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with the next view.
        viewModel.event.observe(viewLifecycleOwner, EventDetailBinder(this))
        viewModel.eventSegments.observe(viewLifecycleOwner, EventDetailObserver(this, 0))
        viewModel.races.observe(viewLifecycleOwner, EventDetailObserver(this, 1))
        viewModel.participants.observe(viewLifecycleOwner, MapContentObserver(this, 0))

        // The races are drawn on the map once it is ready
        binding.map.getFragment<SupportMapFragment>().getMapAsync { map ->
            map.uiSettings.setAllGesturesEnabled(false)
            // Kept so the map content observers can reach it; it is cleared in onDestroyView.
            googleMap = map
            // The view may be gone by the time the map is ready
            if (getView() != null) {
                // LiveData delivers its current value to a newly active observer, so races that
                // loaded before the map was ready are still handed to this observer.
                viewModel.races.observe(viewLifecycleOwner, MapContentObserver(this, 1))
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the base call so the map is not held once the view is gone.
        googleMap = null
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()

        /**
         * Animates [textView] to [height] and then limits it to [lines]; while growing the limit
         * is lifted first, so the added lines show during the animation.
         */
        @JvmStatic
        fun fadeResizeView(fragment: EventDetailBottomSheetFragment, textView: TextView, lines: Int, height: Int) {
            if (lines > textView.maxLines) textView.maxLines = lines
            // Animates from the current measured height to the target, e.g. from 120 to 300
            // pixels.
            ValueAnimator.ofInt(textView.measuredHeight, height).apply {
                duration = fragment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                addUpdateListener {
                    // Assigning layoutParams requests a new layout, so each animation frame shows
                    // the new height.
                    textView.layoutParams = textView.layoutParams.apply { this.height = it.animatedValue as Int }
                }
                addListener(MaxLinesResetListener(textView, lines))
                start()
            }
        }
    }
}
