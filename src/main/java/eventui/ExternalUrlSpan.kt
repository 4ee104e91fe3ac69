/*
 * Link span that opens well-formed URLs through openUrl and leaves anything else to URLSpan's
 * default click handling.
 */
package eventui

import android.text.style.URLSpan
import android.view.View
import android.webkit.URLUtil

import app.extensions.openUrl

class ExternalUrlSpan(link: String): URLSpan(link) {

    override fun onClick(widget: View) {
        if (URLUtil.isValidUrl(url)) {
            widget.context.openUrl(url)
        } else {
            super.onClick(widget)
        }
    }
}
