package app.analytics

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import coil.load
import format.formatTime
import html.HtmlText
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import app.time2.DispatchClickListener
import app.time2.SwitchClickListener

/**
 * Shows the article in an article page: image, title, time, text (HTML, links live), the article's
 * own button (opens its link) and sharing (a link to the article).
 */
class FeaturedArticleObserver(private val binding: ArticleFeaturedBinding, private val fragment: Fragment) : Observer<Article?> {
    /**
     * Lets a FeaturedArticleFragment pass itself; the binding must already exist when this runs.
     */
    constructor(fragment: FeaturedArticleFragment) : this(fragment.binding, fragment)

    override fun onChanged(value: Article?) {
        val article = value ?: return
        val context = binding.root.context
        // Without an image URL the view is hidden and nothing is loaded into it.
        binding.image.isVisible = article.imageUrl != null
        article.imageUrl?.let { binding.image.load(it) }
        binding.title.text = article.title
        binding.time.text = article.publishedFrom.formatTime(context)
        binding.articleText.text = HtmlText.fromHtml(article.contents)
        // Without this movement method, links in the HTML text are drawn but don't react to taps.
        binding.articleText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        // The button needs both a text and a URL; either one missing hides it.
        binding.button.isVisible = article.btnText != null && article.btnUrl != null
        binding.button.text = article.btnText
        // Kind 1 is the featured page's, 2 the general page's
        val kind = if (fragment is FeaturedArticleFragment) 1 else 2
        // Listeners are set again on each emission, so they always hold the latest article.
        binding.button.setOnClickListener(DispatchClickListener(fragment, article, kind))
        binding.shareButton.setOnClickListener(SwitchClickListener(article, fragment, kind))
    }
}
