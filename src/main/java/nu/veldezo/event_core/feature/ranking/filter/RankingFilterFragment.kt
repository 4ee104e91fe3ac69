/*
 * Shows the ranking filter screen: a list of filter items whose selections live in
 * RankingFilterViewModel. onCreate hands the navigation argument to the view model, which loads
 * the stored filter and seeds the selections. onViewCreated then supplies the option definitions,
 * and the view model zips options with selections into the items the adapter shows. Picks and
 * reset replace the selection map, and confirm stores the map before popping back.
 */
package nu.veldezo.event_core.feature.ranking.filter

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.time2.lazyNavController
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TextOption
import nu.veldezo.event_core.databinding.FragmentZalveZoBinding
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.Gender
import app.event2.ThemeColors

@AndroidEntryPoint
class RankingFilterFragment : Hilt_RankingFilterFragment(R.layout.fragment_ranking_filter) {
    val binding by viewBinding(FragmentZalveZoBinding::bind)
    /**
     * Scoped to this fragment, so selections survive configuration changes but are gone once this
     * screen is popped.
     */
    val viewModel: RankingFilterViewModel by viewModels()
    private val navController by lazyNavController()
    /**
     * Parsed by RankingFilterFragmentArgs.fromBundle, which throws if rankingId is missing.
     */
    private val args: RankingFilterFragmentArgs by navArgs()

    /**
     * Created again in each onViewCreated, so it always belongs to the current view; the
     * filterItems observer is registered after it is set.
     */
    lateinit var adapter: FilterAdapter

    /**
     * The equality check skips reassignment after recreation. Setting rankingId again would emit
     * to the rankings switchMap, and a fresh rankings emission overwrites whatever the user has
     * selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation argument is named rankingId but is fed to the view model as the event id,
        // which drives the filter lookup in the repository.
        if (viewModel.rankingId.value != args.rankingId) viewModel.rankingId.value = args.rankingId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so returning from the back stack sends the view event
        // again.
        viewModel.analytics.sendViewEvent()

        // Pops without calling storeSelections, so changes that were not confirmed are not stored.
        binding.back.setOnClickListener { navController.popBackStack() }
        binding.loader.indeterminateTintList = ThemeColors.primaryTintList()

        // An empty map clears every selection, so no filter item shows a selected value until the
        // user picks again.
        binding.reset.setOnClickListener { viewModel.selections.value = emptyMap() }
        // Confirming only pops the back stack; nothing here writes the selections back.
        binding.buttonConfirm.setOnClickListener { viewModel.storeSelections { navController.popBackStack() } }

        // Each change copies the whole selection map with one key replaced, so a new map value is
        // emitted and filterItems recomputes.
        adapter = FilterAdapter { option, value ->
            viewModel.selections.value = viewModel.selections.value.orEmpty() + (option to value)
        }
        binding.recycler.addItemDecoration(FilterSpacingDecoration(this))
        binding.recycler.adapter = adapter

        // The options are built here rather than in the view model because their labels need a
        // Context; the keys must match those used in RankingFilterViewModel.selections.
        viewModel.filterOptions.value = listOf(
            FilterOption(
                key = "sport_type",
                label = requireContext().getString(R.string.ranking_filter_title_sport),
                placeholder = requireContext().getString(R.string.ranking_filter_placeholder_select_sport),
                type = FilterType.TEXT_PICKER,
                values = Sport.values().filter { it != Sport.UNKNOWN }.map {
                    // UNKNOWN is left out above, so it can never be offered as a sport choice.
                    TextOption(it.key, requireContext().getString(it.nameRes))
                },
                order = 0
            ),

            FilterOption(
                key = "gender",
                label = requireContext().getString(R.string.ranking_filter_title_gender),
                placeholder = requireContext().getString(R.string.ranking_filter_placeholder_select_gender),
                type = FilterType.TEXT_PICKER,
                values = listOf(
                    TextOption(Gender.MALE.key, requireContext().getString(Gender.MALE.translatedName)),
                    TextOption(Gender.FEMALE.key, requireContext().getString(Gender.FEMALE.translatedName))
                ),
                order = 1
            ),

            FilterOption(
                key = "age",
                label = requireContext().getString(R.string.ranking_filter_title_age),
                type = FilterType.RANGE_SLIDER,
                minValue = 7.0,
                maxValue = 110.0,
                order = 2
            ),

            FilterOption(
                key = "favourites",
                label = requireContext().getString(R.string.ranking_filter_title_favourite_participants),
                type = FilterType.TOGGLE,
                order = 3
            )
        )
        // Only the loading state of events is used here, to show or hide the loader.
        viewModel.events.observe(viewLifecycleOwner) { events ->
            binding.loader.isVisible = events.loading
        }
        // The list is resubmitted whenever either the options or the selections change.
        viewModel.filterItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
