/*
 * Shows the race program in a bottom sheet dialog. When the view is created, it logs a program
 * view, builds a ProgramAdapter tied to the view lifecycle's scope, and feeds that adapter the
 * races the view model exposes. The dialog opens fully expanded because the collapsed state is
 * skipped.
 */
package nu.veldezo.event_core.feature.program

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentProgramBottomSheetBinding
import nu.veldezo.lechampion.R
import app.task.ProgramAdapter
import app.task.ProgramBottomSheetLambda
import app.event2.ThemeColors
import app.time2.lazyNavController as fragmentNavigator
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProgramBottomSheetFragment : Hilt_ProgramBottomSheetFragment(R.layout.fragment_program_bottom_sheet) {

    private val viewModel: ProgramViewModel by viewModels()

    private val binding by viewBinding(FragmentProgramBottomSheetBinding::bind) {
        raceRecycler.adapter = null
    }

    val navigator = fragmentNavigator()

    private lateinit var adapter: ProgramAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.logProgramViewed()

        // Turning off parent hierarchy animation keeps the container's layout transitions from
        // also animating the sheet around it.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        adapter = ProgramAdapter(
            viewLifecycleOwner.lifecycleScope,
            ProgramBottomSheetLambda(this),
        )

        binding.loader.indeterminateTintList = ThemeColors.tintList()
        binding.raceRecycler.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a stale
        // adapter is not fed.
        viewModel.races.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val bottomSheet = this as BottomSheetDialog
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            bottomSheet.behavior.skipCollapsed = true
        }
    }
}
