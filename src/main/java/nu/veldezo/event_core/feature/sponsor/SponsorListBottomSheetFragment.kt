/*
 * Shows sponsor categories in a bottom sheet that opens fully expanded. The view model's
 * categories LiveData feeds the list adapter, and a second observer on the same LiveData also
 * receives each emission. The adapter is rebuilt each time the view is created, so it never
 * outlives the view it is attached to.
 */
package nu.veldezo.event_core.feature.sponsor

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSponsorListBottomSheetBinding
import nu.veldezo.lechampion.R
import app.sponsor.SponsorCategoryAdapter
import app.sponsor.SponsorDetailsClick
import app.event2.ThemeColors
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.click.ObserverDispatcher

@AndroidEntryPoint
class SponsorListBottomSheetFragment : Hilt_SponsorListBottomSheetFragment(R.layout.fragment_sponsor_list_bottom_sheet) {

    val binding by viewBinding(FragmentSponsorListBottomSheetBinding::bind, NoOpBindingCallback)

    val viewModel by viewModels<SponsorViewModel>()
    lateinit var adapter: SponsorCategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.errorReporter.sendViewEvent()

        // The root layout must enable animateLayoutChanges, or layoutTransition is null here;
        // turning off parent-hierarchy animation keeps changes inside the root, such as the loader
        // appearing, from animating the sheet's own bounds.
        binding.root.layoutTransition.setAnimateParentHierarchy(false)
        binding.loader.indeterminateTintList = ThemeColors.colorStateList()

        adapter = SponsorCategoryAdapter(SponsorDetailsClick(this))
        binding.sponsorRecycler.adapter = adapter

        viewModel.categories.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again when it is recreated.
        viewModel.categories.observe(viewLifecycleOwner, ObserverDispatcher(this, 29))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // With skipCollapsed set, dragging the sheet down dismisses it instead of stopping at
            // the peek height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
