package nu.veldezo.event_core.feature.article.faq

import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import nu.veldezo.event_core.feature.article.ArticleViewModel
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment
import nu.veldezo.lechampion.R

/**
 * Loads the FAQ article (the sheet's articleId argument, as for the article sheet) and, once it is
 * there, shows it in the page of its kind in place of the loader.
 */
internal suspend fun FaqArticleBottomSheetFragment.loadFaqItems() {
    val viewModel = ViewModelProvider(this)[ArticleViewModel::class.java]
    // Observing with the view lifecycle stops updates once the view is destroyed.
    viewModel.article.observe(viewLifecycleOwner) { article ->
        if (article != null && childFragmentManager.findFragmentById(R.id.container) == null) {
            binding.loader.isGone = true
            childFragmentManager.beginTransaction()
                .add(R.id.container, if (article.featured) FeaturedArticleFragment() else GeneralArticleFragment())
                .commit()
        }
    }
}
