package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.event.EntityRef
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import androidx.core.app.ShareCompat

object DeepLinkSharer {
    /**
     * Must be assigned before shareDeepLink runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationId: String

    /**
     * Share a deep link to an [entity]
     *
     * Adds the event ID when possible
     */
    @JvmStatic
    fun shareDeepLink(activity: Activity, entity: EntityRef) {
        // The resource holds a bare host, used as the authority after the https scheme.
        val baseUrl = activity.getString(R.string.deep_link_base_url)
        val deepLink = Uri.Builder().apply {
            scheme("https")
            authority(baseUrl)
            appendPath(applicationId)
            appendPath(entity.type)

            // Add event_id (only to certain entities)
            if (entity.parentId != null) {
                appendQueryParameter("event_id", ThemeColors.eventId().toString())
            }

            appendQueryParameter(entity.idKey, entity.id.toString())
        }.build()

        val chooserIntent = ShareCompat.IntentBuilder(activity).apply {
            // The link goes out as plain text, so any app that accepts text can receive it.
            setText(deepLink.toString())
            setType("text/*")
        }.createChooserIntent()
        activity.startActivity(chooserIntent)
    }

    /** [shareDeepLink] under the name the timetable's share button calls. */
    @JvmStatic
    fun share(activity: Activity, entity: EntityRef) = shareDeepLink(activity, entity)
}
