/*
 * Shows one article in a bottom sheet dialog that opens fully expanded. Its ArticleViewModel is
 * scoped to this fragment, so the article is loaded once per sheet and kept across configuration
 * changes. Once the view exists, the article's title goes to an ActivityObserver through
 * observeOnce, and every article update goes to an ArticleObserver while the view lifecycle is
 * active.
 */
package nu.veldezo.event_core.feature.article

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.ArticleObserver
import app.extensions.NoOpBindingCallback
import app.extensions.observeOnce
import app.extensions.viewBinding
import app.event2.ThemeColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentArticleBottomSheetBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class ArticleBottomSheetFragment : Hilt_ArticleBottomSheetFragment(R.layout.fragment_article_bottom_sheet) {
    val binding by viewBinding(FragmentArticleBottomSheetBinding::bind, NoOpBindingCallback)
    val viewModel by viewModels<ArticleViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops animations inside the container from spreading to parent views as the loader and
        // content swap in.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        // The loader tint comes from ThemeColors and not from the layout.
        binding.loader.indeterminateTintList = ThemeColors.getProgressTint()

        // description is the article title, or an empty string while the article is null, and it
        // is handed to observeOnce.
        viewModel.description.observeOnce(viewLifecycleOwner, ActivityObserver(this))
        viewModel.article.observe(viewLifecycleOwner, ArticleObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Without skipCollapsed, dragging down would stop at a collapsed height before the
            // sheet is dismissed.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
}
