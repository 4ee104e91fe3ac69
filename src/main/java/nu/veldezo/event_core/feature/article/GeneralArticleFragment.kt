/*
 * Displays an article in the general layout from the parent fragment's ArticleViewModel, tinting
 * link text and the share button from ThemeColors, then passing each non-null article to
 * FeaturedArticleObserver bound over this layout.
 */
package nu.veldezo.event_core.feature.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.ArticleGeneralBinding
import app.event2.ThemeColors
import app.analytics.FeaturedArticleObserver
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint(Fragment::class)
class GeneralArticleFragment : Hilt_GeneralArticleFragment(R.layout.article_general) {

    private val binding by viewBinding(ArticleGeneralBinding::bind)

    /**
     * The parent fragment owns this view model, so the parent and this page share it;
     * requireParentFragment throws if there is no parent.
     */
    private val viewModel: ArticleViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            articleText.setLinkTextColor(ThemeColors.linkColor())
            shareButton.iconTint = ThemeColors.buttonTint()
            shareButton.setTextColor(ThemeColors.buttonTint())
        }

        viewModel.article.observe(viewLifecycleOwner) {
            // A null article is ignored, so the views keep what they last showed.
            if (it == null) {
                return@observe
            }
            // Both article pages have the same views, so the featured page's binder fills this one.
            FeaturedArticleObserver(ArticleFeaturedBinding.bind(binding.root), this@GeneralArticleFragment).onChanged(it)
        }
    }
}
