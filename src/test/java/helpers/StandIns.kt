package helpers

import app.auth2.AuthTokenStore
import app.prefs.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import nu.veldezo.sportid.data.model.AuthToken
import org.json.JSONObject
import org.junit.rules.ExternalResource
import stubs.StubServers

/**
 * The stand-in servers around one test, with the event the user chose before the app starts ([event];
 * none opens the events overview) and, with [welcomed], that event's welcome overlay already seen.
 */
class StandIns(private val event: Long? = null, private val welcomed: Boolean = false) : ExternalResource() {
    lateinit var servers: StubServers

    override fun before() {
        servers = StubServers.start()
        // commit() writes at once, so the choice is stored before the app first reads it.
        if (event != null) AppPreferences.defaultPreferences.edit().putLong("selected_event_id", event).commit()
        // [welcomed] needs an [event]; without one this throws.
        if (welcomed) AppPreferences.setWelcomeShown(listOf(event!!))
    }

    override fun after() {
        // Screens are closed before the servers stop, so none keeps calling a stopped server.
        AppStart.closeAll()
        servers.stop()
    }

    /** Calls the stand-in servers as another device would: [method] on [path], as [token], with the JSON [body]. */
    fun call(method: String, path: String, token: String? = null, body: String? = null): JSONObject {
        val connection = URL(servers.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.setRequestProperty("Content-Type", "application/json")
        // Output is switched on only when there is a body to send.
        body?.let { b -> connection.doOutput = true; connection.outputStream.use { it.write(b.toByteArray()) } }
        // HttpURLConnection throws here when the server answers with an error status.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** Registers an account on the stand-in account API and keeps its token as the app's sign-in does; returns the token. */
    fun signIn(firstName: String = "Anna"): String {
        // [firstName] goes into the JSON unescaped, so it must hold no quotes or backslashes.
        val body = """{"email":"runner@example.com","password":"secret123","first_name":"$firstName","last_name":"Berg"}"""
        val token = call("POST", "/v1/auth/register", body = body).getJSONObject("api_token")
        // With the token stored before the app starts, the app starts signed in.
        AuthTokenStore.authToken = AuthToken(token.getString("token"), token.getString("refresh_token"))
        return token.getString("token")
    }
}
