package app.analytics

import androidx.core.view.isGone
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment
import nu.veldezo.lechampion.R

/**
 * Once the article is there, the sheet drops its loader and shows the article in the page of its
 * kind (featured or general); both pages read the article from the sheet's view model.
 */
class ArticleObserver(private val fragment: ArticleBottomSheetFragment) : Observer<Article?> {
    /**
     * Articles arrive as LiveData, so this can run several times for one sheet.
     */
    override fun onChanged(value: Article?) {
        // A null article keeps the loader showing.
        val article = value ?: return
        fragment.binding.loader.isGone = true
        // The page is added only once. A later emission, or a page the fragment manager restored,
        // stays as it is, even if featured has changed since.
        if (fragment.childFragmentManager.findFragmentById(R.id.container) == null) {
            fragment.childFragmentManager.beginTransaction()
                .add(R.id.container, if (article.featured) FeaturedArticleFragment() else GeneralArticleFragment())
                .commit()
        }
    }
}
