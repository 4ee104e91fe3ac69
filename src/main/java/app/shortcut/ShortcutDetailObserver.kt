/*
 * Fills the shortcut detail bottom sheet whenever observed data changes. It sets the title, the
 * optional HTML description with clickable links, and an action button shown only when both its
 * text and URL exist. It then hides the loader and reveals the content.
 */
package app.shortcut

import android.text.method.LinkMovementMethod
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import eventui.LinkifyTransformationMethod
import html.HtmlText
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment

class ShortcutDetailObserver<T>(
    private val fragment: ShortcutDetailBottomSheetFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        if (value == null) return

        // Any non-null value is cast unchecked to Shortcut, so other types fail here.
        val shortcut = value as Shortcut
        fragment.binding.title.text = shortcut.name
        // A null description leaves the previous text in place.
        shortcut.description?.let {
            fragment.binding.text.text = HtmlText.fromHtml(it)
        }
        fragment.binding.text.transformationMethod = LinkifyTransformationMethod()
        fragment.binding.text.movementMethod = LinkMovementMethod.getInstance()
        fragment.binding.actionButton.isVisible =
            shortcut.btnText != null && shortcut.btnUrl != null
        fragment.binding.actionButton.text = shortcut.btnText

        fragment.binding.loader.isGone = true
        fragment.binding.content.isVisible = true
    }
}
