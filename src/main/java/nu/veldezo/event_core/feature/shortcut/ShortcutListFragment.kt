/*
 * Shows the event's shortcut list with a loader, FAQ views and a share button, all tinted from
 * ThemeColors. onViewCreated logs a view event, wires the back button, builds a new
 * ShortcutListAdapter for the RecyclerView, and observes the view model's loading flag and cached
 * shortcuts with the view lifecycle.
 */
package nu.veldezo.event_core.feature.shortcut

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.event2.ThemeColors
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import androidx.navigation.fragment.findNavController
import nu.veldezo.lechampion.R
import app.shortcut.ShortcutClickHandler
import app.shortcut.ShortcutListAdapter
import app.shortcut.ShortcutListObserver
import app.shortcut.ShortcutSpacingDecoration

@AndroidEntryPoint
class ShortcutListFragment :
    Hilt_ShortcutListFragment(R.layout.fragment_shortcut_list) {

    val viewModel: ShortcutListViewModel by viewModels()

    private val binding by viewBinding(ShortcutListBinder, NoOpBindingCallback)

    val navController by lazy { findNavController() }

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException. Each recreated view gets a new adapter.
     */
    lateinit var adapter: ShortcutListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so returning to this screen from the back stack sends the
        // view event again.
        viewModel.analytics.sendViewEvent()

        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        binding.loader.indeterminateTintList = ThemeColors.loaderColor()

        binding.background.backgroundTintList = ThemeColors.accentColorStateList()
        binding.faqImage.imageTintList = ThemeColors.accentColorStateList()
        binding.shareButton.apply {
            setIconTint(ThemeColors.buttonColor())
            setTextColor(ThemeColors.buttonColor())
        }

        adapter = ShortcutListAdapter(ShortcutClickHandler(this))
        binding.recycler.addItemDecoration(ShortcutSpacingDecoration(this))
        binding.recycler.adapter = adapter

        // isVisible maps true to VISIBLE and false to GONE, so the loader takes up no space once
        // loading ends.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loader.isVisible = isLoading
        }
        viewModel.shortcuts.observe(viewLifecycleOwner, ShortcutListObserver(this))
    }
}
