package eventui

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

class LinkifyTransformationMethod : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        // Only TextViews can hold links; any other view gets the source back unchanged.
        val textView = if (view is TextView) view else return source
        // Linkify writes its spans into the TextView's current text, not into source, which is why
        // that text is read back next.
        Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        // Falls back to source when Linkify left non-spannable text behind.
        val text = if (textView.text != null && textView.text is Spannable) textView.text else return source
        val spannable = text as Spannable // Use the textView text to have access to the links added by Linkify to the TextView text

        val spans = spannable.getSpans(0, textView.length(), URLSpan::class.java)
        // Replace URLSpans by ExternalUrlSpan
        spans.reversed().forEach {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            val link = it.url
            spannable.removeSpan(it)
            spannable.setSpan(ExternalUrlSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Return the modified spannable text to be displayed in the TextView
        return spannable
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
    }

}
