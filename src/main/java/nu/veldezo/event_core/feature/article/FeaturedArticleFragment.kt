/*
 * Renders the featured body of an article, applying theme colors to links and the share button. It
 * reuses its parent fragment's ArticleViewModel and does not create its own, so the parent's load
 * drives this view and no second request is made.
 */
package nu.veldezo.event_core.feature.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.FeaturedArticleObserver
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.event2.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class FeaturedArticleFragment : Hilt_FeaturedArticleFragment(R.layout.article_featured) {
    val binding by viewBinding(ArticleFeaturedBinding::bind, NoOpBindingCallback)

    /**
     * Scoping to the parent shares one instance. requireParentFragment throws if this fragment is
     * not nested in another fragment.
     */
    private val viewModel by viewModels<ArticleViewModel>({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.articleText.setLinkTextColor(ThemeColors.getLinkColor())
        binding.shareButton.apply {
            iconTint = ThemeColors.getPrimaryTint()
            setTextColor(ThemeColors.getPrimaryTint())
        }

        // Updates are tied to the view lifecycle, so they stop when the view is destroyed even if
        // the fragment survives.
        viewModel.article.observe(viewLifecycleOwner, FeaturedArticleObserver(this))
    }
}
