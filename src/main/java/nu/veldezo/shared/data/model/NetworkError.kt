/*
 * Holds a network error: a message, an optional string resource id, per-field errors and a status.
 */
package nu.veldezo.shared.data.model

import android.content.Context
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkError(
    val message: String?,
    val messageRes: Int? = null,
    val errors: Map<String, List<String>>? = null,
    val status: Int = 0
) {

    /**
     * Get the first error message that can be passed to the user.
     */
    fun toDisplayMessage(context: Context): String? {
        // A non-empty errors map wins and returns the first string of its first list without the
        // status, or null if that list is empty. Otherwise messageRes (unless it is -1) or message
        // gets the status appended, e.g. "Failed (0)".
        return when {
            !errors.isNullOrEmpty() -> errors.values.firstOrNull()?.firstOrNull()
            messageRes != null && messageRes != -1 -> "${context.getString(messageRes)} ($status)"
            !message.isNullOrEmpty() -> "$message ($status)"
            else -> null
        }
    }

}
