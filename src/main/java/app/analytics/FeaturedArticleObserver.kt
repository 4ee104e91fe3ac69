package app.analytics

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import format.formatTime
import html.HtmlText
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding

/**
 * Shows the article in an article page: image, title, time, text (HTML, links live), the article's
 * own button (opens its link) and sharing (title and link).
 */
class FeaturedArticleObserver(private val binding: ArticleFeaturedBinding) : Observer<Article?> {
    constructor(fragment: nu.veldezo.event_core.feature.article.FeaturedArticleFragment) : this(fragment.binding)

    override fun onChanged(value: Article?) {
        val article = value ?: return
        val context = binding.root.context
        binding.image.isVisible = article.imageUrl != null
        article.imageUrl?.let { binding.image.load(it) }
        binding.title.text = article.title
        binding.time.text = article.publishedFrom.formatTime(context)
        binding.articleText.text = HtmlText.fromHtml(article.contents)
        binding.articleText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.button.isVisible = article.btnText != null && article.btnUrl != null
        binding.button.text = article.btnText
        binding.button.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.btnUrl)))
        }
        binding.shareButton.setOnClickListener {
            val text = listOfNotNull(article.title, article.btnUrl).joinToString("\n")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, article.title))
        }
    }
}
