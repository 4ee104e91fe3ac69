/*
 * Serializes a possibly null token to JSON with the shared Moshi instance and puts it into the
 * given editor under the token key.
 */
package app.auth2

import android.content.SharedPreferences
import app.auth2.AuthTokenStore.TOKEN_KEY
import app.auth2.AuthTokenStore.moshi
import app.extensions.putPreference
import nu.veldezo.sportid.data.model.AuthToken

/**
 * The authToken setter passes this to editPreferences as the editor callback.
 */
class SaveAuthTokenEdit(
    private val token: AuthToken?
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putPreference(
            TOKEN_KEY
                    to
                    moshi.adapter(AuthToken::class.java)
                                                .toJson(token)
        )
    }
}
