/*
 * Shares an image URI through a chooser started from the fragment. The intent carries the URI as a
 * stream with an image MIME type, and the chooser grants the chosen app read permission on it.
 */
package app.shareresult

import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/**
 * Callback for sharing an image through a chooser
 */
class ShareImageHandler(
    private val fragment: ShareResultFragment,
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        ShareCompat.IntentBuilder(fragment.requireActivity()).run {
            addStream(uri)
            setType("image/*")
            createChooserIntent().run {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.startActivity(this)
            }
        }
    }
}
