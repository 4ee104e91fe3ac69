package app.auth2

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.model.AuthToken
import app.extensions.editPreferences

/**
 * Reads the [token][loadToken] from the default [SharedPreferences] and the
 * [unique identifier][getUniqueIdentifier] from the backup [SharedPreferences].
 */
internal object AuthTokenStore {

    /**
     * All three lateinit fields must be assigned before any method here runs, or access throws.
     */
    internal lateinit var defaultPreferences: SharedPreferences

    internal lateinit var shouldBackupPreferences: SharedPreferences

    internal lateinit var moshi: Moshi

    /**
     * The unique identifier stored in the backup preferences.
     */
    fun getUniqueIdentifier(): String? =
        shouldBackupPreferences.getString(UNIQUE_IDENTIFIER_KEY, null)

    /**
     * Removes the stored unique identifier, so a new profile gets a new one.
     */
    fun clearUniqueIdentifier() = shouldBackupPreferences.edit().remove(UNIQUE_IDENTIFIER_KEY).apply()

    /**
     * Whether is has an stored [uniqueIdentifier].
     *
     * @see getUniqueIdentifier
     */
    fun hasUniqueIdentifier() = getUniqueIdentifier() != null

    /**
     * Whether there is a stored token
     *
     * @see loadTokenStrict
     */
    fun hasToken() = loadTokenStrict() != null

    /**
     * The token data in the default preferences.
     *
     * @throws com.squareup.moshi.JsonDataException if the stored JSON is not fully consumed
     */
    fun loadTokenStrict(): AuthToken? =
        defaultPreferences.getString(TOKEN_KEY, null)?.let {
            // Null when no token string is stored; the adapter may also return null for stored
            // JSON null.
            moshi.adapter(AuthToken::class.java).fromJson(it)
        }

    /**
     * The token data in the default preferences.
     */
    fun loadToken(): AuthToken? =
        defaultPreferences.getString(TOKEN_KEY, null)?.let {
            moshi.adapter(AuthToken::class.java).fromJson(it)
        }

    /** The stored token; setting it writes it as the save editors do. */
    var authToken: AuthToken?
        get() = loadToken()
        set(value) = defaultPreferences.editPreferences(false, SaveAuthTokenEdit(value))

    /**
     * Shared with the save editors, so reads and writes use the same key.
     */
    internal const val TOKEN_KEY: String = "token"

    private const val UNIQUE_IDENTIFIER_KEY: String = "unique_identifier"
}
