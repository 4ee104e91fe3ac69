/*
 * On each broadcast it receives, it re-reads whether the GPS provider is enabled and stores that
 * in the shared LocationState.
 */
package helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LocationModeReceiver(private val state: LocationState) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        state.locationEnabled.value = state.isGpsEnabled(context)
    }
}
