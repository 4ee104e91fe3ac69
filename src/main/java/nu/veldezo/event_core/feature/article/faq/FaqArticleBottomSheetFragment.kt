/*
 * Shows FAQ items in a bottom sheet. When the view is created, it sets up the container and
 * loader, then starts loadFaqItems in a coroutine, and the dialog skips its collapsed state.
 */
package nu.veldezo.event_core.feature.article.faq

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentFaqArticleBottomSheetBinding
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FaqArticleBottomSheetFragment : Hilt_FaqArticleBottomSheetFragment(R.layout.fragment_faq_article_bottom_sheet) {

    val binding by viewBinding(FragmentFaqArticleBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.apply {
            // Layout changes animate only inside the container, not in the sheet's parent views.
            layoutTransition.setAnimateParentHierarchy(false)
        }

        binding.loader.apply {
            indeterminateTintList = ThemeColors.loaderTint()
        }

        // The scope follows the fragment's lifecycle rather than the view's, so the load is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            loadFaqItems()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Dragging down hides the sheet directly instead of stopping at peek height.
        dialog.behavior.skipCollapsed = true
        return dialog
    }
}
