/*
 * Shows the list of races in a bottom sheet and hands the tapped race back to whichever screen
 * opened it. The view model's races LiveData feeds the adapter on every change. A tap posts the
 * race's raceId as a fragment result under request_selected_race with key key_selected_race, then
 * pops this destination, so the opener must listen for that request key to get the choice.
 */
package nu.veldezo.event_core.feature.race_list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentRaceListBottomSheetBinding
import nu.veldezo.lechampion.R
import racelist.RaceListAdapter
import racelist.RaceListBottomSheetFragmentArgs
import app.extensions.viewBinding
import app.click.ObserverDispatcher

@AndroidEntryPoint
class RaceListBottomSheetFragment :
    Hilt_RaceListBottomSheetFragment(R.layout.fragment_race_list_bottom_sheet) {

    private val binding by viewBinding(FragmentRaceListBottomSheetBinding::bind) { recycler.adapter = null }
    private val viewModel: RaceListViewModel by viewModels()

    private val navArgs by navArgs<RaceListBottomSheetFragmentArgs>()
    /**
     * The adapter is created with the fragment rather than with its view, so the same instance is
     * set on each new recycler built in onViewCreated.
     */
    @JvmField
    val adapter: RaceListAdapter = RaceListAdapter {
        setFragmentResult(
            "request_selected_race", bundleOf("key_selected_race" to it.raceId)
        )
        // The result is set first, and navigating up then closes the sheet.
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.adapter = adapter

        // Observing with viewLifecycleOwner ends these updates when the view is destroyed, so no
        // list is submitted after the binding is gone.
        viewModel.races.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.races.observe(viewLifecycleOwner, ObserverDispatcher(this, 19))
    }
}
