package nu.veldezo.event_core.feature.splash

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import nu.veldezo.event_core.feature.main.MainActivity
import splash.InjectableActivity

/**
 * Immediately redirects to [MainActivity] with FLAG_ACTIVITY_CLEAR_TOP.
 */
class SplashActivity : InjectableActivity() {

    /**
     * Finishes straight away, so the splash screen is installed here and the whole intent is
     * handed on before finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Install and setup the splash screen (the platform one from API 31, a compat one before)
        installSplashScreen()

        // Pass on this activity's intent and data to our app's main entrypoint
        // Include FLAG_ACTIVITY_CLEAR_TOP to prevent having multiple main activities
        val intent = intent
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Copies every extra, so MainActivity sees the same extras this activity was launched
            // with.
            putExtras(intent)
            // The intent's data URI is passed as an extra because putExtras does not copy it; it
            // is null when launched without a link.
            putExtra("extra_deep_link", intent.data)
        }
        startActivity(mainIntent)

        // Finish this activity, we'll never return here again
        finish()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
