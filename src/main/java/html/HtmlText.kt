package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Text written as HTML (articles, shortcuts), as styled text for a TextView.
 */
object HtmlText {
    /**
     * Legacy mode separates block elements such as paragraphs with blank lines.
     */
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
