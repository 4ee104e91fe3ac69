/*
 * Callable that shows the given layout only when the captured profile's event settings carry a
 * role. Null settings or a null role hide it.
 */
package app.profile

import android.widget.LinearLayout
import androidx.core.view.isVisible
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.data.model.Profile

class EventSettingsVisibilityLambda(val profile: Profile) : (LinearLayout) -> Unit {
    override fun invoke(view: LinearLayout) {
        view.isVisible = profile.eventSettings?.role != null
    }
}
