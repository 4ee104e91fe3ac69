package nu.veldezo.event_core.feature.start_number_info

import app.auth2.AuthTokenStore
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import helpers.shown
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.data.model.AuthToken
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** The start number info sheet, from the event profile's setup. */
@RunWith(RobolectricTestRunner::class)
class StartNumberInfoTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun setupOpensTheStartNumberInfo() {
        signIn()
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.profile
        val setup = main.onTop<ProfileSetupFragment>()
        AppStart.waitFor { setup.view != null }
        setup.binding.startNumberInfo.performClick()
        AppStart.waitFor { main.shown<StartNumberInfoBottomSheetFragment>()?.view != null }
        assertEquals(R.id.startNumberInfoBottomSheetFragment, main.navController.currentDestination?.id)
    }

    /** Registers an account on the stand-in account API and keeps its token as the app's sign-in does. */
    private fun signIn() {
        val connection = URL(app.servers.url() + "/v1/auth/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"runner@example.com","password":"secret123","first_name":"Anna","last_name":"Berg"}""".toByteArray())
        }
        val token = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("api_token")
        AuthTokenStore.authToken = AuthToken(token.getString("token"), token.getString("refresh_token"))
    }
}
